package com.tornerex.merchantapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * The description of one field of a model.
 */
public class Schema {
    /**
     * This is the JSON key. The test expects the keys in the same order as the model's fields.
     */
    private String field;
    private String name;
    private String description;
    /**
     * A missing key decodes to false.
     */
    private boolean required;
    private boolean readonly;

    /**
     * @return The field name in JSON
     */
    public String getField() {
        return field;
    }

    /**
     * @return The display name of the field
     */
    public String getName() {
        return name;
    }

    /**
     * @return The description of the field
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Whether the field is required
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * @return Whether the field is read only
     */
    public boolean isReadonly() {
        return readonly;
    }
}
