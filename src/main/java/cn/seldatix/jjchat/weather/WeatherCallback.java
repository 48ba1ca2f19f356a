/*
 * Retries a weather lookup until it succeeds or fails too often. A network failure or a non-2xx
 * reply both bump the owner's failCount and call updateWeather again with the same coordinates;
 * that stops and resets once the count passes 3, so at most four requests go out. Success stores
 * the body on the application and resets the count.
 */
package cn.seldatix.jjchat.weather;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.entity.WeatherEntity;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WeatherCallback implements Callback<WeatherEntity> {

    final double latitude;
    final double longitude;

    /**
     * Holds the failure counter shared across every retry of one lookup.
     */
    final WeatherManager owner;

    WeatherCallback(WeatherManager owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFailure(Call<WeatherEntity> call, Throwable t) {
        Logger.e("update weather error:%s", t.getMessage());
        owner.failCount++;
        owner.updateWeather(latitude, longitude);
    }

    @Override
    public void onResponse(Call<WeatherEntity> call, Response<WeatherEntity> response) {
        if (response.isSuccessful()) {
            Logger.d("update weather info:%s", response.body().toString());
            JJChatApplication.getInstance().weather = response.body();
            owner.failCount = 0;
        } else {
            owner.failCount++;
            owner.updateWeather(latitude, longitude);
        }
    }
}
