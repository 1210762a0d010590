/*
 * Sends the game-stream requests through Retrofit and relays each answer to a listener, turning
 * both non-2xx codes and transport errors into a DLFailLog. A shared map tracks live calls by tag:
 * enqueue adds a call before sending, its answer removes it, and cancelRequestByTag removes and
 * cancels it. The map is touched both from the callers' threads and from the answer callbacks, so
 * every access to it is synchronized.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.api.listener.OnGetHungUpTimeListener;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The game-stream requests. Each request is kept under its listener's toString() as tag until it
 * answers, so cancelRequestByTag can drop it; a cancelled request answers nothing.
 */
public class SiteApi {
    /**
     * A single shared instance, so every request and every cancel goes through one calls map.
     */
    private static final SiteApi INSTANCE = new SiteApi();
    private final Map<String, Call<?>> calls = new HashMap<>();

    public static SiteApi getInstance() {
        return INSTANCE;
    }

    private SiteService service() {
        return RetrofitClient.createServiceYun(SiteService.class);
    }

    public void getSessionUserInfo(String versionCode, String cid, String cType,
                                   final OnGetSessionUserInfoListener listener) {
        // The listener's toString() is the tag, so listener must be non-null; a second request on
        // the same listener replaces the first in the map, which leaves only the newer request
        // cancellable.
        enqueue(listener.toString(), service().getSessionUserInfo(versionCode, cid, cType), new Answer<SessionUserInfoRes>() {
            @Override
            void success(SessionUserInfoRes body) {
                listener.onGetSessionUserInfoSuccess(body);
            }

            @Override
            void failed(DLFailLog fail) {
                listener.onGetSessionUserInfoFailed(fail);
            }
        });
    }

    public void getHungUpTime(String userName, OnGetHungUpTimeListener listener) {
        enqueue(listener.toString(), service().getHungUpTime(userName), hungUpTimeAnswer(listener));
    }

    public void setHungUpTime(String userName, int minutes, OnGetHungUpTimeListener listener) {
        enqueue(listener.toString(), service().setHungUpTime(userName, minutes), hungUpTimeAnswer(listener));
    }

    /**
     * Shared because the get and set hang-up calls both answer SelectHungUpTimeRes and report to
     * the same listener methods.
     */
    private Answer<SelectHungUpTimeRes> hungUpTimeAnswer(final OnGetHungUpTimeListener listener) {
        return new Answer<SelectHungUpTimeRes>() {
            @Override
            void success(SelectHungUpTimeRes body) {
                listener.onGetHungUpTimeSuccess(body);
            }

            @Override
            void failed(DLFailLog fail) {
                listener.onGetHungUpTimeFailed(fail);
            }
        };
    }

    /** A request's answer: its body when the server answered 200, else what failed. */
    private abstract static class Answer<T> implements Callback<T> {
        abstract void success(T body);

        abstract void failed(DLFailLog fail);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // isSuccessful covers every 2xx code; body() may be null, for example on 204, and is
            // passed on as it is.
            if (response.isSuccessful()) {
                success(response.body());
            } else {
                // A 404 becomes an IOException with the message HTTP 404, logged together with the
                // request URL.
                failed(new DLFailLog(call.request().url().toString(), new IOException("HTTP " + response.code())));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failed(new DLFailLog(call.request().url().toString(), t));
        }
    }

    private <T> void enqueue(final String tag, Call<T> call, final Callback<T> callback) {
        synchronized (calls) {
            // Registered before sending so that a cancel made right after this call still finds
            // it.
            calls.put(tag, call);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (finished(tag, call)) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (finished(tag, call)) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /** Forgets the answered call; false when it was cancelled, so its answer is dropped. */
    private boolean finished(String tag, Call<?> call) {
        synchronized (calls) {
            // Identity check: if a newer call has taken this tag, the newer call's entry stays.
            if (calls.get(tag) == call) {
                calls.remove(tag);
            }
        }
        // In Retrofit a cancelled call still reaches onFailure with a Canceled IOException;
        // returning false here keeps that answer from reaching the listener.
        return !call.isCanceled();
    }

    public void cancelRequestByTag(String tag) {
        Call<?> call;
        synchronized (calls) {
            call = calls.remove(tag);
        }
        // An unknown or already answered tag does nothing; cancel runs outside the lock.
        if (call != null) {
            call.cancel();
        }
    }
}
