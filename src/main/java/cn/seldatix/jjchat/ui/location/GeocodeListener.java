package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.ObjectUtils;

//逆地理编码查询回调
class GeocodeListener implements com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener {
    final MsgDetailsWithLocationFragment fragment;

    GeocodeListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult result, int rCode) {

        // Two parts of the result are joined to build the address text. A failed search has no
        // address, and a part the address lacks adds nothing, so neither shows as text.
        com.amap.api.services.geocoder.RegeocodeAddress address = rCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS && result != null ? result.getRegeocodeAddress() : null;
        String city = address == null || address.getCity() == null ? "" : address.getCity();
        String district = address == null || address.getDistrict() == null ? "" : address.getDistrict();
        com.orhanobut.logger.Logger.d("search location result :%s", city + district);
        // UI is changed only while the fragment is attached and not being removed, so a late
        // result does not touch views that are gone.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            // Checks the joined string, so it counts as empty only when both parts add up to
            // nothing.
            if (!ObjectUtils.isEmpty(city + district)) {

                fragment.ownerText.setText(city + district);
                fragment.weatherDescText.setText(city + district);
                fragment.distanceLabel.setText(city + district);
                // isAddressFound becomes true on success and false on failure.
                fragment.isAddressFound = true;
            } else {
                fragment.ownerText.setText(fragment.getString(R.string.address_search_failed));
                fragment.weatherDescText
                        .setText(fragment.getString(R.string.address_search_failed));
                fragment.distanceLabel
                        .setText(fragment.getString(R.string.address_search_failed));
                fragment.isAddressFound = false;
            }
        }

    }
}
