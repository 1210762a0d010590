package com.oa.prirolin.view;

class BannerTextFormatter implements NewBannerView.TextFormatter {
    final NewBannerView banner;
    BannerTextFormatter(NewBannerView flBanner) {
        this.banner = flBanner;
    }

    @Override
    public CharSequence format(Object object) {
        return object.toString();
    }

}
