/*
 * Static checks on form text; the class keeps no state.
 */
package com.ixlevex.agent.common;

/**
 * Input checks. Both return true when the input is NOT acceptable.
 */
public class CommonValidation {

    /**
     * True when the text is null or empty.
     */
    public static boolean Validation(String text) {
        // Whitespace-only text such as " " counts as filled and gives false.
        return text == null || text.isEmpty();
    }

    /**
     * True when the number is not 6 to 15 digits (and nothing else).
     */
    public static boolean isValidPhone(String phone) {
        // Example: "12345" (five digits) or "+967123456" (has a non-digit) gives true; "967123456"
        // gives false.
        return phone == null || !phone.matches("\\d{6,15}");
    }
}
