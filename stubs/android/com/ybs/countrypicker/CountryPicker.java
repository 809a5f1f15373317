// Stand-in for the country picker library, which no registry here serves: a dialog listing the
// countries known to Locale, with their dial codes from libphonenumber. It shows no flags.
package com.ybs.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        for (String code : new TreeSet<>(phoneNumbers.getSupportedRegions())) {
            codes.add(code);
            names.add(new Locale("", code).getDisplayCountry());
        }
        // The list has no search box, unlike the library's dialog.
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String code = codes.get(position);
            if (listener != null)
                listener.onSelectCountry(names.get(position), code, "+" + phoneNumbers.getCountryCodeForRegion(code), 0);
        });
        return new AlertDialog.Builder(requireContext()).setTitle(requireArguments().getString("title")).setView(list).create();
    }
}
