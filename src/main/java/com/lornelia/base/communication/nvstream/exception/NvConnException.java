/*
 * Builds an IOException that carries a numeric connection error code and a user-facing message.
 * The three-argument constructor starts from the caller's text. When an app context exists, it
 * swaps that text for a localized string for the eight codes it knows (101–106, 201, 301). Without
 * a context the text becomes "Code: N". In develop mode any non-empty devInfo is appended last,
 * and getMessage returns this built text because super() is called with no detail message.
 */
package com.lornelia.base.communication.nvstream.exception;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.io.IOException;

public class NvConnException extends IOException {
    /**
     * Codes are grouped in hundreds by stream. Only 101–106, 201 and 301 get a localized message
     * in the constructor; any other code keeps the caller's text while a context exists.
     */
    public static final int NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT = 101;
    public static final int NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT = 102;
    public static final int NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED = 103;
    public static final int NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE = 104;
    public static final int NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET = 105;
    public static final int NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET = 106;
    public static final int NV_CONN_EXCEPTION_VERIFICATION_FAILED = 201;
    public static final int NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE = 301;

    /// nv_conn_audiostream
    public static final int NV_CONN_AUDIO_STREAM_RECEIVE = 401;
    public static final int NV_CONN_AUDIO_STREAM_SEND = 402;
    /// nv_conn_videosream
    public static final int NV_CONN_VIDEO_STREAM_RECEIVE = 701;
    public static final int NV_CONN_VIDEO_STREAM_SEND = 702;


    public static final int NV_CONN_CONTROL_STREAM_SEND_LOSS_STATE = 501;

    public static final int NV_CONN_CONTROL_STREAM_RESYNC = 502;

    public static final int NV_CONN_CONTROL_STREAM_TEST_NETWORK_DELAY = 503;
    /// nv_conn_inputstream
    public static final int NV_CONN_INPUT_STREAM_SEND = 601;
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int mErrorCode;
    private String mErrorMessage;

    public NvConnException(String info, int errorCode, String devInfo) {
        super();
        mErrorMessage = info;
        mErrorCode = errorCode;
        // With a context and an unmapped code such as 601, mErrorMessage stays equal to info. With
        // no context, info is dropped for every code.
        if (AppInfo.getContext() != null) {
            if (NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_unable_create_enet_client);
            } else if (NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT == errorCode) {
                // Only code 102 adds a newline, the value of CommonUtils.getDate() and a trailing
                // space after the resource text.
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_unable_to_connection_udp_port) + "\n" + CommonUtils.getDate() + " ";
            } else if (NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_enet_connection_failed);
            } else if (NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_receive_enet_packet_too_large);
            } else if (NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_failed_to_recieve_enet_packet);
            } else if (NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_failed_to_send_enet_packet);
            } else if (NV_CONN_EXCEPTION_VERIFICATION_FAILED == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_verification_failed);
            } else if (NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_video_decoder_failed_to_initialize_tip);
            }
        } else {
            mErrorMessage = "Code: " + errorCode;
        }
        //当前为开发版，且错误提示有效，则附加对应错误信息
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(devInfo)) {
            mErrorMessage += devInfo;
        }

    }

    public NvConnException(String errorMessage, int errorCode) {
        this(errorMessage, errorCode, "");
    }

    /**
     * Passes an empty info, so with a context and an unmapped code the resulting message is the
     * empty string.
     */
    public NvConnException(int errorCode) {
        this("", errorCode, "");
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns the text built in the constructor, not the superclass detail message, which was
     * never set.
     */
    @Override
    public String getMessage() {
        return mErrorMessage;
    }
}
