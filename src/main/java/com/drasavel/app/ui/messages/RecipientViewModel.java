package com.drasavel.app.ui.messages;

import com.drasavel.restapi.model.response.messages.MessageRecipient;
import com.drasavel.restapi.model.response.messages.MessageRecipients;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** A recipient as the message compose screen shows it: a token with the user's name and picture. */
public class RecipientViewModel {
    private final Long id;
    private final String name;
    private final String pictureUrl;

    /**
     * The id may be null; the adapter then uses the row position as the row id.
     */
    public RecipientViewModel(Long id, String name, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    /** Maps a page of the recipient search to the rows of the suggestions. */
    public static Func1<MessageRecipients, List<RecipientViewModel>> listMapper() {
        // Keeps the server's order, and an empty page gives an empty list.
        return recipients -> {
            List<RecipientViewModel> models = new ArrayList<>();
            for (MessageRecipient recipient : recipients.getRecipientList()) {
                models.add(new RecipientViewModel(recipient.getId(), recipient.getNameDisplay(), recipient.getPictureUrl()));
            }
            return models;
        };
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String toString() {
        return name;
    }
}
