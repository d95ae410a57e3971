package app.tortavex.tech.api.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Generic list reply; UserApi.messages declares it as ApiResponseList<MessageModel>, which gives
 * Gson the item type.
 */
public class ApiResponseList<T> extends ApiResponse {

    @Expose
    public List<T> items;

}
