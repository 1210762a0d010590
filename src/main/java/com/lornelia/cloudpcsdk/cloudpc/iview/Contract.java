/*
 * Each screen pairs a view interface, which the presenter calls to show results, with a presenter
 * interface, which the screen calls on user actions. Every view extends BaseView, which supplies a
 * Context and toasts. Every presenter extends BasePresenter, so the screen can start it through
 * onCreate. The pairs cover registration, forgotten password, phone binding for own and partner
 * accounts, the home screen, a plan list and a plan detail. Views with no presenter interface here
 * are driven by presenters declared elsewhere.
 */
package com.lornelia.cloudpcsdk.cloudpc.iview;

import android.content.Context;
import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.bean.AdBanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdText;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.KindsData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsedTimeLen;

import java.util.List;
import java.util.Map;

/**
 * The views and presenters of the cloud-PC screens (MVP contracts).
 */
public interface Contract {

    interface BaseView {
        /**
         * The presenter gets its Context from the view.
         */
        Context getContext();

        void showToast(String msg);
    }

    interface BasePresenter {
        /**
         * The entry point the screen calls to start its presenter.
         */
        void onCreate();
    }

    interface IRegisterActView extends BaseView {
        boolean getIsAllowVisitorMode();

        void setVerifyCodeText(String text);

        /**
         * The third int is gravity here, but in the forgotten-password and phone-binding views the
         * same position is a duration.
         */
        void showTipMsg(String text, int type, int gravity);
    }

    interface IRegisterActP extends BasePresenter {
        void getVerifyCode(String mobile, String captcha);

        void register(Map<String, String> query);
    }

    interface IForgetPswActView extends BaseView {
        void setVerifyCodeText(String text);

        void showTipMsg(String msg, int type, int duration);
    }

    interface IForgetPswActP extends BasePresenter {
        void getVerifyCode(String phoneNum, String userName);

        void ok(Map<String, String> data);
    }

    interface IBindPhoneActView extends BaseView {
        void setVerifyCodeText(String text);

        void showTipMsg(String msg, int type, int duration);

        /**
         * isNewPhone picks which binding state to draw, and phone is the number to show in it.
         */
        void refresh(boolean isNewPhone, String phone);

        void verifyCodeRequestFocus();
    }

    interface IBindPhoneActP extends BasePresenter {
        /**
         * The same method serves phone binding and password binding; isBindPwd picks which of the
         * two is meant.
         */
        void getVerifyCode(String phoneNum, String imgCode, boolean isBindPwd);

        void ok(String phoneNum, String verifyCode, boolean isBindPwd);
    }

    interface IBindPhonePartnerActP extends BasePresenter {
        void getVerifyCode(String phoneNum, String userName, boolean isMy);

        void ok(String phoneNum, String verifyCode, boolean isMy);

        /**
         * This check is asynchronous. Its answer comes through IBindPhonePartnerCallback.onResult,
         * not through a view method.
         */
        void partnerBoundsCheck(String phoneNum, boolean isMy, IBindPhonePartnerCallback callback);
    }

    interface IBindPhonePartnerCallback {
        /**
         * result is the outcome, msg the text to show, and type an extra int the caller acts on.
         */
        void onResult(boolean result, String msg, int type);
    }

    interface IHomeActivityView extends BaseView {
        void finishRefresh();

        void setAdBannerData(List<AdBanner> banners);

        void setAdTextData(List<AdText> adInfos);

        void setOfenUsedProducts(List<Products> ofenUsedProducts);

        /**
         * The two lists run in parallel: serviceNames.get(i) names the tab whose plans are
         * serviceProducts.get(i), so both lists must have the same size.
         */
        void setRecommendServiceData(List<String> serviceNames, List<List<Products>> serviceProducts);

        void setServiceKindsData(KindsData kindsData);

        void setUsedTimeLen(UsedTimeLen.TimeInfo timeData);

        void setUserDetailInfo(CheckUserData checkUserData);

        void showErrPageView();
    }

    interface IServiceListActView extends BaseView {
        void showNoNetView();

        void setServiceListData(List<Products> list);

        void setTitle(String title);

        void setAdBannerData(List<AdBanner> list);
    }

    interface IServiceInfoActView extends BaseView {
        View getView();

        String getServiceName();

        String getServiceCode();

        /**
         * The presenter reads the plan's ad back from the view rather than keeping its own copy.
         */
        ServiceInfoAd getServiceInfoAd();

        void setServiceInfo(ServiceInfo serviceInfo);

        void showErrPageView();

        void changeBuyBtnState();

        /**
         * The view is handed the plan code for a trial.
         */
        void experience(String productCode);
    }

    interface IServiceInfoActP extends BasePresenter {
        void getServiceInfo(String proCode);

        void addService();

        void buy();

        void connect();

        /**
         * The overload of connect that takes a game mark, so the session can open that game.
         */
        void connect(String gameMark);

        void getServiceAuthority();

        void mealManager();

        /**
         * Matches the idc/usable request, which sends the usable lines back to the service.
         */
        void uploadUsableIdcList(List<UsableIdc> list);

        /**
         * Takes the plan's meals on sale (ServiceInfo.ser_meal) for the buy flow.
         */
        void setBuyMealData(List<ServiceInfo.ServiceMealInfo> list);
    }
}
