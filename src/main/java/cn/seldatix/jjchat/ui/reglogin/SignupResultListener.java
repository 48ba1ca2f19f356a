package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.net.response.SignupResp;

import retrofit2.Response;

/**
 * Signup Result listener
 */

public interface SignupResultListener {

    /**
     * Do action on signup success
     *
     * @param response response
     */
    void onSuccess(Response<SignupResp> response);

    /**
     * Do action on signup error
     *
     * @param response Response
     */
    void onError(Response<SignupResp> response);
}
