package com.mathworks.addons;

import com.mathworks.helpsearch.json.JsonArray;
import com.mathworks.helpsearch.json.JsonObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * This class holds Add-On Explorer JSON data.
 */
public final class NavigationData {

    /**
     * Property names for the JSON string form. Each builder setter writes its value under one of
     * these keys.
     */
    private static final String IDENTIFIER = "identifier";

    private static final String IDENTIFIERS = "identifiers";

    private static final String ADD_ON_TYPE = "addOnType";

    private static final String BASE_PRODUCTS = "baseProducts";

    private static final String ENTRY_POINT = "entryPoint";
    private static final String FOCUSED = "focused";
    private static final String VERSION = "version";
    private static final String LOAD_APPLICATION_URL = "loadApplicationUrl";

    // Navigation data as a plain object
    private NavigateToJson navigateToJson;
    // Navigation data to generate STRING format of JSON
    private JsonObject navigateToMsgJsonToGetString;

    /**
     * This is a builder class for {@link NavigationData} class.
     */
    static class Builder {

        /**
         * Every setter writes the same value to both forms. Calling a setter twice leaves the
         * later value in the object form.
         */
        private NavigateToJson navigateToJson;
        private JsonObject navigationDataToGenerateJsonString;

        Builder() {
            this.navigationDataToGenerateJsonString = new JsonObject();
            this.navigateToJson = new NavigateToJson();
        }

        /**
         * String parameter to be used in usage data collection.
         *
         * @param entryPoint String parameter to be used in usage data collection.
         */
        Builder idForUsageDataAnalytics(@NotNull final String entryPoint) {
            navigationDataToGenerateJsonString.addStringProperty(ENTRY_POINT, entryPoint);
            navigateToJson.entryPoint = entryPoint;
            return this;
        }

        /**
         * Used for navigating directly to a particular Add-On landing page.
         *
         * @param identifier Used for navigating directly to a particular Add-On landing page.
         */
        Builder identifier(@NotNull final String identifier) {
            navigationDataToGenerateJsonString.addStringProperty(IDENTIFIER, identifier);
            navigateToJson.identifier = identifier;
            return this;
        }

        /**
         * Used for multiple selection from the Explorer.
         *
         * @param identifiers list of multiple identifier strings
         */
        Builder identifiers(@NotNull final String[] identifiers) {
            // The object form keeps the caller's array reference itself; only the JSON form is
            // built from its elements.
            JsonArray jsonArr = new JsonArray();
            jsonArr.addStrings(Arrays.asList(identifiers));
            navigationDataToGenerateJsonString.addJsonProperty(IDENTIFIERS, jsonArr);
            navigateToJson.identifiers = identifiers;
            return this;
        }

        /**
         * Used for pre-populating the checkbox of the Base Products in the product filters on the Explorer.
         *
         * @param baseProducts Used for pre-populating the checkbox of the Base Products in the product filters on the Explorer.
         */
        Builder baseProducts(@NotNull final String[] baseProducts) {
            JsonArray jsonArr = new JsonArray();
            jsonArr.addStrings(Arrays.asList(baseProducts));
            navigationDataToGenerateJsonString.addJsonProperty(BASE_PRODUCTS, jsonArr);
            navigateToJson.baseProducts = baseProducts;
            return this;
        }

        /**
         * It is used for indicating the desired Add-On type in the filter panel of the Explorer.
         *
         * @param addOnType Used for indicating the desired Add-On type in the filter panel of the Explorer.
         */
        Builder addOnType(@NotNull final String addOnType) {
            navigationDataToGenerateJsonString.addStringProperty(ADD_ON_TYPE, addOnType);
            navigateToJson.addOnType = addOnType;
            return this;
        }

        /**
         * Same pattern as the other setters: one value is written to both forms.
         */
        Builder focused(@NotNull final String focused) {
            navigationDataToGenerateJsonString.addStringProperty(FOCUSED, focused);
            navigateToJson.focused = focused;
            return this;
        }

        Builder version(@NotNull final String version) {
            navigationDataToGenerateJsonString.addStringProperty(VERSION, version);
            navigateToJson.version = version;
            return this;
        }

        Builder loadApplicationUrl(@NotNull final String loadApplicationUrl) {
            navigationDataToGenerateJsonString.addStringProperty(LOAD_APPLICATION_URL, loadApplicationUrl);
            navigateToJson.loadApplicationUrl = loadApplicationUrl;
            return this;
        }

        /**
         * This method creates an instance of NavigationData.
         *
         * @return a new NavigationData instance.
         */
        @NotNull
        NavigationData createNavigationData() {
            // The builder's objects are handed over, not copied. Setters called on this builder
            // afterwards also change the built instance.
            return new NavigationData(this);
        }
    }

    /**
     * Private constructor, use builder to create an instance of NavigationData.
     *
     * @param builder NavigationData builder instance.
     */
    private NavigationData(@NotNull final Builder builder) {
        this.navigateToJson = builder.navigateToJson;
        this.navigateToMsgJsonToGetString = builder.navigationDataToGenerateJsonString;
    }

    /**
     * JSON text containing only the properties that were set.
     */
    String getJsonAsString() {
        return navigateToMsgJsonToGetString.getJsonString();
    }

    /**
     * show() passes this object form to WindowUtil to build the NAVIGATE_TO message. Its type is
     * private, so outside code can only pass it along.
     */
    public NavigateToJson getJson() {
        return navigateToJson;
    }

    /**
     * Any property that was never set stays null.
     */
    private static class NavigateToJson {

        String entryPoint;
        String identifier;
        String[] identifiers;
        String addOnType;
        String baseProducts[];
        String focused;
        String version;
        String loadApplicationUrl;

        NavigateToJson() {
        }
    }

    /**
     * Checks if navigation data is empty or not.
     *
     * @return true if navigation data is empty.
     */
    boolean isEmpty() {
        // Checks the JSON form only, which every setter writes to.
        return navigateToMsgJsonToGetString.isEmpty();
    }

}
