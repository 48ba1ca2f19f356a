package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Reverse-geocode result for the profile: the sender's city and district replace the text under
 * the nickname.
 */
class AddressResolveCallback implements GeocodeSearch.OnGeocodeSearchListener {
    final UserProfileFragment fragment;

    AddressResolveCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String address = result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict();
        if (fragment.isAdded() && !fragment.isRemoving()) {
            if (!ObjectUtils.isEmpty(address)) {
                fragment.labelView.setText(address);
            } else {
                fragment.labelView.setText(fragment.getString(R.string.address_search_failed));
            }
        }
    }
}
