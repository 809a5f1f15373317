// Stand-in for the country picker library, which no registry here serves: only what the app calls.
package com.ybs.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
