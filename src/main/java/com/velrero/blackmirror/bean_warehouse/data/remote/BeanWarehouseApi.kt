/*
 * Declares the bean warehouse endpoints as Retrofit suspend functions. The paths are relative, so
 * they resolve against the Retrofit base URL. Reads return BaseApiResponse wrappers, while delete,
 * move, create and update return MutationApiResponse.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.velrero.blackmirror.bean.CoffeeBeanItem
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface BeanWarehouseApi {
    @GET("api/v4/user/bean_warehouse/bean/versions")
    suspend fun getVersions(): BaseApiResponse<BeanWarehouseVersionsDto>

    @GET("api/v4/user/bean_warehouse/bean")
    suspend fun getBeanList(
        @Query("type") type: String,
        @Query("name") name: String? = null,
        @Query("order_by") orderBy: String? = null,
    ): BaseApiResponse<BeanListResponse>

    @GET("api/v4/user/bean_warehouse/bean/sorts")
    suspend fun getSorts(): BaseApiResponse<List<BeanSortDto>>

    @GET("api/v4/user/bean_warehouse/bean/{id}")
    suspend fun getBeanDetail(@Path("id") id: Int): BaseApiResponse<CoffeeBeanItem>

    @DELETE("api/v4/user/bean_warehouse/bean/{id}")
    suspend fun deleteBean(@Path("id") id: Int): MutationApiResponse

    @POST("api/v4/user/bean_warehouse/bean/{id}/move_to_history")
    suspend fun moveToHistory(@Path("id") id: Int): MutationApiResponse

    @POST("api/v4/user/bean_warehouse/bean/reorder")
    suspend fun reorder(@Body body: ReorderRequest): ReorderApiResponse

    /**
     * Shares its path with createBeanWithImage. This one sends url-encoded form fields, and that
     * one sends a multipart body with an image part.
     */
    @POST("api/v4/user/bean_warehouse/bean")
    suspend fun createBean(@Body body: FormBody): MutationApiResponse

    @PUT("api/v4/user/bean_warehouse/bean/{id}")
    suspend fun updateBean(@Path("id") id: Int, @Body body: FormBody): MutationApiResponse

    @Multipart
    @POST("api/v4/user/bean_warehouse/bean")
    suspend fun createBeanWithImage(
        @Part image: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): MutationApiResponse

    @GET("api/v4/bean_warehouse_metadata")
    suspend fun getPresetInfo(
        @Query("language") language: String,
        @Query("type") type: String,
        @Query("name") name: String? = null,
    ): BaseApiResponse<List<PresetInfoDto>>

    /**
     * Uses the same endpoint as getPresetInfo, but type defaults to "flavor" and the reply is
     * decoded as flavor categories.
     */
    @GET("api/v4/bean_warehouse_metadata")
    suspend fun getFlavorPresets(
        @Query("language") language: String,
        @Query("type") type: String = "flavor",
    ): BaseApiResponse<List<FlavorCategoryDto>>
}
