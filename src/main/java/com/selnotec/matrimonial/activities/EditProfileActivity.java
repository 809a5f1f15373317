/*
 * Lets the signed-in user edit their profile. onCreate binds the layout, fills the fields and
 * image slots from the session user, and builds the birth-date listener. onClick switches on view
 * id: it starts an image crop and records the slot in count for onActivityResult, opens a picker
 * dialog that writes into a field, or validates the form and posts it. requestUpdateProfile sends
 * the text fields plus any newly cropped image files. A successful reply replaces the session user
 * and refreshes the profile fragment if one exists, and the button and window touches stay
 * disabled while a request is in flight.
 */
package com.selnotec.matrimonial.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.accounts.UploadPicturesActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.ProfileFragment;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the image slots, the picker fields and the update button all arrive at one onClick that
 * switches on the view id.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.image1)
  CircleImageView imageOne;

  @BindView(R.id.image2)
  CircleImageView imageTwo;

  @BindView(R.id.image3)
  CircleImageView imageThree;

  @BindView(R.id.image4)
  CircleImageView imageFour;

  @BindView(R.id.image5)
  CircleImageView imageFive;

  @BindView(R.id.image6)
  CircleImageView imageSix;

  @BindView(R.id.iam)
  EditText iam;

  @BindView(R.id.interestedin)
  EditText interestedIn;

  @BindView(R.id.userid)
  EditText userId;

  @BindView(R.id.height)
  EditText height;

  @BindView(R.id.dateofbirth)
  EditText dateOfBirth;

  @BindView(R.id.age)
  EditText ageEdit;

  @BindView(R.id.caste)
  EditText caste;

  @BindView(R.id.address)
  EditText address;

  @BindView(R.id.education)
  EditText education;

  @BindView(R.id.income)
  EditText income;

  @BindView(R.id.profession)
  EditText profession;

  @BindView(R.id.bio)
  EditText bio;

  @BindView(R.id.update_profile)
  Button update_profile;

  /**
   * Cropped file per slot. Null means the slot was not changed in this screen, and only non-null
   * files are uploaded.
   */
  private File imageOneFile, imageTwoFile, imageThreeFile, imageFourFile, imageFiveFile, imageSixFile;

  /**
   * Checked state for the Interested In dialog. It is kept between openings so earlier picks
   * reappear, and its six entries must line up one-to-one with the lgbt string array.
   */
  final boolean[] checkedInterest = {false, false, false, false, false, false};
  /**
   * Age value sent to the server. Only the date listener sets it, so it stays empty unless a birth
   * date is picked here, even though the age field is prefilled from the session.
   */
  private String age = "";

  private DatePickerDialog.OnDateSetListener mDateSetListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setFullScreen();
    setContentView(R.layout.activity_edit_profile);
    // Binding must follow setContentView so the annotated fields can find their views, and
    // prepareViews needs those fields bound.
    ButterKnife.bind(this);
    prepareViews();

    mDateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker reports months from 0, so one is added. Picking 5 March gives month 3 and
        // date text "3-5-" followed by the year, without zero padding, and getAge receives the
        // 1-based month it expects.
        month += 1;
        String date = month + "-" + day + "-" + year;
        String picked = getAge(year, month, day);
        // The birth date, age fields and sent age change only when the computed age is strictly
        // above 18.
        if (Integer.parseInt(picked) > 18) {
          age = picked;
          dateOfBirth.setText(date);
          ageEdit.setText(age);
        } else Toast.makeText(EditProfileActivity.this, "Age should be greater than 18.", Toast.LENGTH_SHORT).show();
      }
    };
  }

  // Which image slot (1-6) the running crop result belongs to
  private int count = 0;

  /**
   * Matches a crop result to a slot through count, shows the cropped image and keeps its file for
   * upload. A cancelled crop changes nothing, and the error code shows the crop's error message.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(intent);
      if (resultCode == RESULT_OK && count == 1) {
        Uri resultUri = result.getUri();
        imageOne.setImageURI(resultUri);
        // The URI is turned into a file path because the upload attaches File objects.
        imageOneFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == RESULT_OK && count == 2) {
        Uri resultUri = result.getUri();
        imageTwo.setImageURI(resultUri);
        imageTwoFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == RESULT_OK && count == 3) {
        Uri resultUri = result.getUri();
        imageThree.setImageURI(resultUri);
        imageThreeFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == RESULT_OK && count == 4) {
        Uri resultUri = result.getUri();
        imageFour.setImageURI(resultUri);
        imageFourFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == RESULT_OK && count == 5) {
        Uri resultUri = result.getUri();
        imageFive.setImageURI(resultUri);
        imageFiveFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == RESULT_OK && count == 6) {
        Uri resultUri = result.getUri();
        imageSix.setImageURI(resultUri);
        imageSixFile = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.image1:
        // count is set right after starting the crop but before its result comes back through
        // onActivityResult, so that result lands in this slot.
        CropImage.activity().start(this);
        count = 1;
        break;
      case R.id.image2:
        CropImage.activity().start(this);
        count = 2;
        break;
      case R.id.image3:
        CropImage.activity().start(this);
        count = 3;
        break;
      case R.id.image4:
        CropImage.activity().start(this);
        count = 4;
        break;
      case R.id.image5:
        CropImage.activity().start(this);
        count = 5;
        break;
      case R.id.image6:
        CropImage.activity().start(this);
        count = 6;
        break;
      case R.id.iam:
        showIamSelector();
        break;
      case R.id.dateofbirth:
        showDOBSelector();
        break;
      case R.id.interestedin:
        showInterestedInSelector();
        break;
      case R.id.caste:
        showCasteSelector();
        break;
      case R.id.address:
        showCountrySelector();
        break;
      case R.id.education:
        showEducationSelector();
        break;
      case R.id.profession:
        showProfessionSelector();
        break;
      case R.id.update_profile:
        // Nine fields must be non-empty; bio and the user id field are not checked. Connectivity
        // is tested only once validation passes.
        if (!isEditTextEmpty(iam) && !isEditTextEmpty(interestedIn) && !isEditTextEmpty(height) && !isEditTextEmpty(dateOfBirth) && !isEditTextEmpty(caste) && !isEditTextEmpty(address) && !isEditTextEmpty(education) && !isEditTextEmpty(income) && !isEditTextEmpty(profession)) {
          if (App.getInstance().isConnected()) requestUpdateProfile();
          else Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(this, "All fields are required to continue!", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Fills the form from the session user. Each image slot loads from the server base address plus
   * the stored path only when that path is non-empty, with a placeholder while loading; slots with
   * an empty path keep their layout image.
   */
  private void prepareViews() {
    User user = App.getInstance().getSessionUserData();
    if (!user.getImage_one().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_one(), imageOne, R.drawable.bcg);
    if (!user.getImage_two().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_two(), imageTwo, R.drawable.bcg);
    if (!user.getImage_three().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_three(), imageThree, R.drawable.bcg);
    if (!user.getImage_four().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_four(), imageFour, R.drawable.bcg);
    if (!user.getImage_five().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_five(), imageFive, R.drawable.bcg);
    if (!user.getImage_six().isEmpty())
      App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_six(), imageSix, R.drawable.bcg);

    userId.setText(user.getId());
    ageEdit.setText(user.getAge());
    height.setText(user.getHeight());
    dateOfBirth.setText(user.getDob());
    caste.setText(user.getCaste());
    iam.setText(user.getIam());
    interestedIn.setText(user.getInterested_in());
    address.setText(user.getCountry());
    bio.setText(user.getBio());
    education.setText(user.getEducation());
    profession.setText(user.getProfession());
    income.setText(user.getIncome());
  }

  /**
   * Opens the picker on today's date with today as the latest choosable date, centered on a
   * transparent background, and clears FLAG_DIM_BEHIND so the screen behind stays undimmed.
   */
  private void showDOBSelector() {
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    dialog.getDatePicker().setMinDate(year - 18);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    window.setAttributes(layoutParams);
    dialog.show();
  }

  // month is 1-based here
  public static String getAge(int year, int month, int day) {
    // Subtracts the birth year from the current year, then takes one off if this year's birthday
    // has not come yet. Example: someone born 20 years ago in June, seen in March, gets 20 - 1 =
    // 19; on the birthday itself the day test fails, so 20 stays.
    Calendar dob = Calendar.getInstance();
    Calendar today = Calendar.getInstance();
    dob.set(year, month - 1, day);
    int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
      age--;
    }
    return String.valueOf(age);
  }

  /**
   * Single-choice picker. position starts at 0, so pressing Ok without a pick writes the first
   * item, while -1 leaves no item preselected. Cancel leaves the field as it was. The caste,
   * country, education and profession pickers below follow the same pattern with their own arrays
   * and fields.
   */
  private void showIamSelector() {

    String items[] = getResources().getStringArray(R.array.lgbt);
    // A one-element array lets the anonymous listeners change a value they can only capture as
    // final.
    final int[] position = {0};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("I Am");
    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        position[0] = which;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        iam.setText(items[position[0]]);
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  private void showInterestedInSelector() {
    final String[] items = getResources().getStringArray(R.array.lgbt);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Interested In");
    // Passing checkedInterest shows earlier picks, and the listener writes each toggle back into
    // that same array, so toggles persist even when the dialog is cancelled.
    builder.setMultiChoiceItems(items, checkedInterest, new DialogInterface.OnMultiChoiceClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i, boolean b) {
        checkedInterest[i] = b;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Joins the checked labels with commas and drops the trailing comma. With labels A, B, C
        // and boxes 0 and 2 checked, the builder holds "A,C," and the field gets "A,C"; with
        // nothing checked the field is cleared.
        StringBuilder items_to_add = new StringBuilder();
        for (int index = 0; index < checkedInterest.length; index++) {
          if (checkedInterest[index]) {
            items_to_add.append(items[index]).append(",");
          }
        }
        if (!items_to_add.toString().equals(""))
          interestedIn.setText(items_to_add.toString().substring(0, items_to_add.toString().length() - 1));
        else interestedIn.setText("");
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();

  }

  /**
   * Same single-choice pattern as showIamSelector, filled from the caste array.
   */
  private void showCasteSelector() {
    String items[] = getResources().getStringArray(R.array.caste);
    final int[] position = {0};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Caste");
    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        position[0] = which;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        caste.setText(items[position[0]]);
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  private void showCountrySelector() {
    String items[] = getResources().getStringArray(R.array.country);
    final int[] position = {0};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Country");
    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        position[0] = which;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        address.setText(items[position[0]]);
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  private void showEducationSelector() {
    String items[] = getResources().getStringArray(R.array.education);
    final int[] position = {0};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Highest Educational Qualification");
    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        position[0] = which;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        education.setText(items[position[0]]);
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Same single-choice pattern, filled from the profession array.
   */
  private void showProfessionSelector() {
    String items[] = getResources().getStringArray(R.array.profession);
    final int[] position = {0};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Profession");
    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        position[0] = which;
      }
    });
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        profession.setText(items[position[0]]);
      }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  public void requestUpdateProfile() {
    AsyncHttpClient client = new AsyncHttpClient();
    // 10 * 60 * 1000 = 600000 ms, a ten-minute connect timeout.
    client.setConnectTimeout(10 * 60 * 1000);
    App.configSSL(client);
    client.post("https://matrimony.example/app/android/v1/api.updateProfile.php", getUpdateProfileParams(), new JsonHttpResponseHandler() {
      @Override
      public void onStart() {
        // Before sending, the button shows a waiting label and is disabled, and the whole window
        // stops taking touches, so the form can't be edited or resubmitted mid-request. Every
        // completion path below clears the flag and restores the button.
        update_profile.setText("Please wait...");
        update_profile.setEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onStart();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
          // A false error flag means success. The returned data becomes the new session user, and
          // the profile fragment redraws from it when an instance exists. A true flag only
          // restores the UI, with no message.
          if (!response.getBoolean("error")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            App.getInstance().createSessionOfUser(response.getJSONObject("data"));
            if (ProfileFragment.instance() != null)
              ProfileFragment.instance().prepareViews();
            update_profile.setText("Update");
            update_profile.setEnabled(true);
            Toast.makeText(EditProfileActivity.this, "Profile Updated!", Toast.LENGTH_SHORT).show();
          } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            update_profile.setText("Update");
            update_profile.setEnabled(true);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // A reply missing the expected keys is handled like a network failure, so the UI is
          // still unlocked.
          onFailure(statusCode, headers, e, (JSONObject) null);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        update_profile.setText("Update");
        update_profile.setEnabled(true);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Failures with a non-JSON body are passed to the JSON failure handler, so both kinds
        // restore the UI the same way.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
      }
    });
  }

  private RequestParams getUpdateProfileParams() {
    HashMap<String, String> params = new HashMap<>();
    // The user id comes from the session rather than the userId field; age comes from the age
    // variable set by the date listener, and the other values from their fields.
    params.put("userId", App.getInstance().getSessionUserData().getId());
    params.put("iAm", iam.getText().toString());
    params.put("interestedIn", interestedIn.getText().toString());
    params.put("height", height.getText().toString());
    params.put("dob", dateOfBirth.getText().toString());
    params.put("age", age);
    params.put("cast", caste.getText().toString());
    params.put("country",address.getText().toString());
    params.put("edu", education.getText().toString());
    params.put("income", income.getText().toString());
    params.put("profession", profession.getText().toString());
    params.put("bio", bio.getText().toString());

    // Images are attached only for slots cropped in this screen. If one file is missing, the
    // exception skips the attachments after it, but the text parameters are still returned.
    RequestParams requestParams = new RequestParams(params);
    try {
      if (imageOneFile != null) requestParams.put("imageOne", imageOneFile);
      if (imageTwoFile != null) requestParams.put("imageTwo", imageTwoFile);
      if (imageThreeFile != null) requestParams.put("imageThree", imageThreeFile);
      if (imageFourFile != null) requestParams.put("imageFour", imageFourFile);
      if (imageFiveFile != null) requestParams.put("imageFive", imageFiveFile);
      if (imageSixFile != null) requestParams.put("imageSix", imageSixFile);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return requestParams;
  }
}
