/*
 * Generic single-object reply; T resolves only when the full parameterized type reaches Gson, as
 * it does from a Retrofit method's return type.
 */
package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;

public class ApiResponseItem<T> extends ApiResponse {

    @Expose
    public T item;

}
