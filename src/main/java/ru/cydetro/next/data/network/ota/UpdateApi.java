/*
 * Retrofit suspend call that fetches update metadata by GET from a URL supplied per call, keeping
 * the whole Response.
 */
package ru.cydetro.next.data.network.ota;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;
import unnamed.UpdateMetadata;

public interface UpdateApi {
  @GET
  Object getUpdateMetadata(@Url String url, Continuation<? super Response<UpdateMetadata>> continuation);
}
