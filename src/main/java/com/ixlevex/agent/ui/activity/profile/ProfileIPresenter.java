/*
 * Declares the profile presenter's two requests: load the current profile, or send an update made
 * of multipart form parts plus one file part.
 */
package com.ixlevex.agent.ui.activity.profile;

import com.ixlevex.agent.base.MvpPresenter;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ProfileIPresenter<V extends ProfileIView> extends MvpPresenter<V> {
    void getProfile();

    void profileUpdate(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);
}
