package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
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

    /**
     * Forward geocode results are ignored; only onRegeocodeSearched updates the label.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed search has no address, and shows the failure text.
        RegeocodeAddress found = rCode == AMapException.CODE_AMAP_SUCCESS && result != null ? result.getRegeocodeAddress() : null;
        // City and district are joined with no separator, e.g. "Hangzhou" and "Xihu" give
        // "HangzhouXihu".
        String address = found == null ? "" : found.getCity() + found.getDistrict();
        // The result can arrive after the fragment is gone; getString and the label are touched
        // only while it is added and not being removed.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            if (!ObjectUtils.isEmpty(address)) {
                fragment.labelView.setText(address);
            } else {
                fragment.labelView.setText(fragment.getString(R.string.address_search_failed));
            }
        }
    }
}
