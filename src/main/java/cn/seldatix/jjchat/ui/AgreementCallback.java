package cn.seldatix.jjchat.ui;

import cn.seldatix.jjchat.net.response.AgreementResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that fills the agreement screen's text view with the info string from the
 * response body.
 */
class AgreementCallback implements Callback<AgreementResp> {
    final AgreementActivity activity;

    AgreementCallback(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AgreementResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<AgreementResp> call, Response<AgreementResp> response) {
        // A non-2xx response has no body, so only a successful one fills the text.
        if (response.isSuccessful()) {
            activity.agreementText.setText(response.body().data.info);
        }
    }
}
