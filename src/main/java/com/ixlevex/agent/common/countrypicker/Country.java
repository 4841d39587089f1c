/*
 * Immutable country record plus two static lookups. getAllCountries builds the fixed list anew on
 * each call, and getCountryFromSIM walks that list comparing codes with the SIM's ISO country.
 * Each caller owns its copy, so sorting or trimming one list never affects another.
 */
package com.ixlevex.agent.common.countrypicker;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixlevex.agent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A country the phone fields offer: ISO code, name, dial code and flag drawable.
 */
public class Country {

    private final String code;
    private final String name;
    private final String dialCode;
    /**
     * A drawable resource id, which the picker passes directly to ImageView.setImageResource.
     */
    private final int flag;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * A new mutable list on each call, so callers may sort it.
     */
    public static List<Country> getAllCountries() {
        // The list's order is the display order unless the caller sorts it. Each call creates new
        // Country objects, so compare countries by code, not by reference.
        return new ArrayList<>(Arrays.asList(
                new Country("YE", "Yemen", "+967", R.drawable.flag_ye),
                new Country("SA", "Saudi Arabia", "+966", R.drawable.flag_sa),
                new Country("AE", "United Arab Emirates", "+971", R.drawable.flag_ae),
                new Country("OM", "Oman", "+968", R.drawable.flag_om),
                new Country("EG", "Egypt", "+20", R.drawable.flag_eg),
                new Country("JO", "Jordan", "+962", R.drawable.flag_jo),
                new Country("KW", "Kuwait", "+965", R.drawable.flag_kw),
                new Country("QA", "Qatar", "+974", R.drawable.flag_qa),
                new Country("BH", "Bahrain", "+973", R.drawable.flag_bh),
                new Country("SD", "Sudan", "+249", R.drawable.flag_sd),
                new Country("IN", "India", "+91", R.drawable.flag_in),
                new Country("GB", "United Kingdom", "+44", R.drawable.flag_gb),
                new Country("US", "United States", "+1", R.drawable.flag_us)));
    }

    /**
     * The listed country matching the SIM's country, or null when there is none or it is not
     * listed.
     */
    public static Country getCountryFromSIM(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A lowercase code such as "ye" still matches, because equalsIgnoreCase is used below. A
        // null or empty iso matches no entry, so the method returns null.
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        for (Country country : getAllCountries()) {
            // The first match wins, and each code appears only once in the list.
            if (country.code.equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }
}
