/*
 * The same type is parsed twice. The outer object carries error, msg, status and data, and data is
 * another ServiceInfo whose own fields hold the detail. So on the outer object the detail getters
 * return null, and on the inner one getData returns null. Read the detail through getData().
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

import java.util.List;

/**
 * A plan's detail (service/info): texts, pictures, games, features, pop-up ad and the meals on sale. The answer's
 * data is itself a ServiceInfo.
 */
public class ServiceInfo extends ApiResponse<ServiceInfo> {
    private String name;
    private String intro;
    private String desc;
    private String pic_service_main;
    /**
     * Extra picture urls in the order the server sends them; null when absent.
     */
    private List<String> pic_service_info;
    private String roll_over;
    /**
     * The code of the plan this detail describes.
     */
    private String service_code;
    private List<GameLabel> gameList;
    private List<ServiceInfoFun> productFunc;
    private ServiceInfoAd popUpInfo;
    /**
     * The meals on sale. This is the list that IServiceInfoActP.setBuyMealData takes.
     */
    private List<ServiceMealInfo> ser_meal;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public List<String> getPic_service_info() {
        return pic_service_info;
    }

    public String getRoll_over() {
        return roll_over;
    }

    public String getService_code() {
        return service_code;
    }

    public List<GameLabel> getGameList() {
        return gameList;
    }

    public List<ServiceInfoFun> getProductFunc() {
        return productFunc;
    }

    public ServiceInfoAd getPopUpInfo() {
        return popUpInfo;
    }

    public List<ServiceMealInfo> getSer_meal() {
        return ser_meal;
    }

    /** One meal (time package) of the plan, as offered in the buy dialog. */
    public static class ServiceMealInfo {
        /**
         * The code that identifies this meal when it is ordered.
         */
        private String product_attr_code;
        private String name;
        /**
         * Kept as the String the server sends; parse it before doing any arithmetic.
         */
        private String price;

        public String getProduct_attr_code() {
            return product_attr_code;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }

    /** A game of the plan; g_mark is its mark for the stream. */
    public static class GameLabel {
        private String g_mark;
        private String name;

        public String getG_mark() {
            return g_mark;
        }

        public String getName() {
            return name;
        }
    }
}
