/*
 * A given style covers the whole text, where the library styles only the parts that match the
 * query.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/**
 * Stand-in for AutocompletePrediction from the Places SDK for Android
 * (com.google.android.libraries.places), which is not served by the registries this machine reaches
 * and needs Google's Places server. A plain holder of a prediction's place id and texts.
 */
public class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;

    public AutocompletePrediction(String placeId, String primaryText, String fullText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primaryText, style);
    }

    public SpannableString getFullText(CharacterStyle style) {
        return styled(fullText, style);
    }

    /** The style, when given, covers the whole text. */
    private static SpannableString styled(String text, CharacterStyle style) {
        SpannableString result = new SpannableString(text);
        if (style != null) {
            result.setSpan(CharacterStyle.wrap(style), 0, text.length(), 0);
        }
        return result;
    }
}
