/*
 * Declares Retrofit calls that each POST to a URL passed through the @Url parameter rather than a
 * fixed path; form-encoded calls send their arguments as named form fields, and each returns a
 * Call to execute or enqueue.
 */
package cytetro.beautiful.sexy.girls.interfaces;

import cytetro.beautiful.sexy.girls.Model.AllAppsPojo;
import cytetro.beautiful.sexy.girls.Model.AppPojo;
import cytetro.beautiful.sexy.girls.Model.StatusPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface for the API calls.
 */
public interface RequestInterface {
    @POST
    @FormUrlEncoded
    Call<StatusPojo> deletePhoto(@Url String url, @Field("photo_id") String photo_id);

    @POST
    @FormUrlEncoded
    Call<AppPojo> appList(@Url String url, @Field("group_id") String group_id, @Field("app_key") String app_key);

    @POST
    @FormUrlEncoded
    Call<StatusPojo> update_assign_app(@Url String url, @Field("photo_id") String photo_id, @Field("application_id")String app_id);
    /**
     * Has no form fields, so this POST sends no body parameters.
     */
    @POST

    Call<AllAppsPojo> allApps(@Url String url);




}
