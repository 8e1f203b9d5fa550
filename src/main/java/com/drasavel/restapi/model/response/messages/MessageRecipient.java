package com.drasavel.restapi.model.response.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Someone the signed-in user may write a message to, as the recipient search finds them. */
public class MessageRecipient {
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("name_display")
    @Expose
    private String nameDisplay;

    @SerializedName("picture_url")
    @Expose
    private String pictureUrl;

    public Long getId() {
        return id;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
