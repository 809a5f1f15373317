/*
 * Collects the profile of the user passed in the "user" extra and forwards the filled user to
 * UploadPicturesActivity. onClick opens a single-choice list, the multi-choice interest list or a
 * date picker for the matching field, and writes the pick back into it. The name, height and
 * income fields have no picker here. The next button requires every field to be non-empty, copies
 * all of them into the user and starts the picture screen with it.
 */
package com.selnotec.matrimonial.accounts;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.EditProfileActivity;
import com.selnotec.matrimonial.models.User;

import java.util.Calendar;

public class CompleteProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onResume and cleared in onDestroy, so instance() returns null once the screen is
     * destroyed.
     */
    private static CompleteProfileActivity activity;

    @BindView(R.id.fullname)
    EditText fullName;

    @BindView(R.id.gender)
    EditText gender;

    @BindView(R.id.iam)
    EditText iam;

    @BindView(R.id.interestedin)
    EditText interestedIn;

    @BindView(R.id.height)
    EditText height;

    @BindView(R.id.dateofbirth)
    EditText dateOfBirth;

    @BindView(R.id.age)
    EditText age;

    @BindView(R.id.caste)
    EditText caste;

    @BindView(R.id.country)
    EditText country;

    @BindView(R.id.education)
    EditText education;

    @BindView(R.id.income)
    EditText income;

    @BindView(R.id.profession)
    EditText profession;

    /**
     * One tick per item of the interest list. It lives as long as the activity, so earlier ticks
     * show again when the dialog reopens.
     */
    private final boolean[] checkedInterest = {false, false, false, false, false, false};

    public static CompleteProfileActivity instance() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_complete_profile);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender:
                showSelector("Gender", new String[]{"Male", "Female"}, gender);
                break;
            case R.id.iam:
                showSelector("I Am", getResources().getStringArray(R.array.lgbt), iam);
                break;
            case R.id.interestedin:
                showInterestedInSelector();
                break;
            case R.id.dateofbirth:
                showDOBSelector();
                break;
            case R.id.caste:
                showSelector("Caste", getResources().getStringArray(R.array.caste), caste);
                break;
            case R.id.country:
                showSelector("Country", getResources().getStringArray(R.array.country), country);
                break;
            case R.id.education:
                showSelector("Highest Educational Qualification", getResources().getStringArray(R.array.education), education);
                break;
            case R.id.profession:
                showSelector("Profession", getResources().getStringArray(R.array.profession), profession);
                break;
            case R.id.next:
                EditText[] fields = {fullName, gender, iam, interestedIn, height, dateOfBirth, age, caste, country, education, income, profession};
                // Stops at the first empty field and shows one toast for all of them. Nothing is
                // written to the user unless every field passes.
                for (EditText field : fields) {
                    if (isEditTextEmpty(field)) {
                        Toast.makeText(this, "All fields are required to continue!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                User user = getIntent().getParcelableExtra("user");
                // Only the fields without a picker (name, height, income) are trimmed. Picked
                // values are copied exactly as the dialogs set them.
                user.setFullName(fullName.getText().toString().trim());
                user.setGender(gender.getText().toString());
                user.setIam(iam.getText().toString());
                user.setInterested_in(interestedIn.getText().toString());
                user.setHeight(height.getText().toString().trim());
                user.setDob(dateOfBirth.getText().toString());
                user.setAge(age.getText().toString());
                user.setCaste(caste.getText().toString());
                user.setCountry(country.getText().toString());
                user.setEducation(education.getText().toString());
                user.setIncome(income.getText().toString().trim());
                user.setProfession(profession.getText().toString());
                // The updated user travels on as the "user" extra. finish() is not called, so this
                // screen stays on the back stack.
                startActivity(new Intent(this, UploadPicturesActivity.class).putExtra("user", user));
                break;
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        activity = this;
        super.onResume();
    }

    /**
     * position starts at 0, and a tap only updates it. Pressing Ok without tapping any item
     * therefore writes items[0]. Cancel leaves the field unchanged.
     */
    private void showSelector(String title, String[] items, EditText into) {
        final int[] position = {0};
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, -1, (dialog, which) -> position[0] = which)
                .setPositiveButton("Ok", (dialog, which) -> into.setText(items[position[0]]))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Each tick or untick is written straight into checkedInterest, even if the dialog is then
     * cancelled. Ok joins the ticked items in list order with commas: for items A, B and C with A
     * and C ticked, the field reads "A,C".
     */
    private void showInterestedInSelector() {
        String[] items = getResources().getStringArray(R.array.lgbt);
        new AlertDialog.Builder(this)
                .setTitle("Interested In")
                .setMultiChoiceItems(items, checkedInterest, (dialog, which, checked) -> checkedInterest[which] = checked)
                .setPositiveButton("Ok", (dialog, which) -> {
                    StringBuilder chosen = new StringBuilder();
                    for (int i = 0; i < items.length; i++) {
                        // The comma is added only once something is already written, so no leading
                        // comma appears.
                        if (checkedInterest[i]) chosen.append(chosen.length() > 0 ? "," : "").append(items[i]);
                    }
                    interestedIn.setText(chosen);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showDOBSelector() {
        // The picker opens on today's date, and setMaxDate blocks dates in the future.
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {
            // DatePicker months start at 0, so 1 is added. Picking 5 March 1990 gives month 2 and
            // the text "3-5-1990".
            String years = EditProfileActivity.getAge(year, month + 1, day);
            // An age of exactly 18 fails this test. On failure both fields keep their previous
            // text.
            if (Integer.parseInt(years) > 18) {
                dateOfBirth.setText((month + 1) + "-" + day + "-" + year);
                age.setText(years);
            } else Toast.makeText(this, "Age should be greater than 18.", Toast.LENGTH_SHORT).show();
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
