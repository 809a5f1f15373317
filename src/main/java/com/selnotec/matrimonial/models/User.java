/*
 * Holds one member's profile, built from API JSON, from setters, or from a Parcel when passed
 * between screens. Every value except the two flags is a String, numbers and dates included. The
 * JSON constructor maps camelCase keys onto the fields. The Parcel constructor reads 28 strings
 * and two flag bytes in the order writeToParcel writes them.
 */
package com.selnotec.matrimonial.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A member as the API sends it. Fields missing from the JSON read as "", while a User built field
 * by field during sign-up keeps null for what was never set.
 */
public class User implements Parcelable {
    /**
     * Several JSON keys differ from the field names: iAm fills iam, interestedIn fills
     * interested_in, imageOne to imageSix fill image_one to image_six, and imageVerification fills
     * image_verification. password is not read from JSON, so it stays null on a JSON-built user.
     * isUserAlreadyConnected is kept as text, not a boolean.
     */
    private String id, userKey, email, phone, password, fullName, gender, iam, interested_in, height, dob, age, caste, country, education, income, profession, bio, image_one, image_two, image_three, image_four, image_five, image_six, image_verification, isUserAlreadyConnected, planName, planExpiry;
    /**
     * favorite comes from the key "isFavorite" and admin from "isAdmin". Both default to false
     * when the key is missing.
     */
    private boolean favorite, admin;

    public User() {
    }

    /**
     * optString turns a number into its text, so "id": 12 becomes "12". That is the form Chat
     * compares with String.valueOf(fromUserId). Missing keys give "".
     */
    public User(JSONObject json) {
        id = json.optString("id");
        userKey = json.optString("userKey");
        email = json.optString("email");
        phone = json.optString("phone");
        fullName = json.optString("fullName");
        gender = json.optString("gender");
        iam = json.optString("iAm");
        interested_in = json.optString("interestedIn");
        height = json.optString("height");
        dob = json.optString("dob");
        age = json.optString("age");
        caste = json.optString("caste");
        country = json.optString("country");
        education = json.optString("education");
        income = json.optString("income");
        profession = json.optString("profession");
        bio = json.optString("bio");
        image_one = json.optString("imageOne");
        image_two = json.optString("imageTwo");
        image_three = json.optString("imageThree");
        image_four = json.optString("imageFour");
        image_five = json.optString("imageFive");
        image_six = json.optString("imageSix");
        image_verification = json.optString("imageVerification");
        isUserAlreadyConnected = json.optString("isUserAlreadyConnected");
        planName = json.optString("planName");
        planExpiry = json.optString("planExpiry");
        // optBoolean gives false for a missing key, so an absent "isAdmin" leaves admin false.
        favorite = json.optBoolean("isFavorite");
        admin = json.optBoolean("isAdmin");
    }

    /**
     * The order is id, userKey, email, phone, password, the profile texts, the six images, the
     * verification image, isUserAlreadyConnected, planName and planExpiry, then the two flag
     * bytes. A field added or moved must change writeToParcel the same way, or every later value
     * shifts by one slot.
     */
    protected User(Parcel in) {
        id = in.readString();
        userKey = in.readString();
        email = in.readString();
        phone = in.readString();
        password = in.readString();
        fullName = in.readString();
        gender = in.readString();
        iam = in.readString();
        interested_in = in.readString();
        height = in.readString();
        dob = in.readString();
        age = in.readString();
        caste = in.readString();
        country = in.readString();
        education = in.readString();
        income = in.readString();
        profession = in.readString();
        bio = in.readString();
        image_one = in.readString();
        image_two = in.readString();
        image_three = in.readString();
        image_four = in.readString();
        image_five = in.readString();
        image_six = in.readString();
        image_verification = in.readString();
        isUserAlreadyConnected = in.readString();
        planName = in.readString();
        planExpiry = in.readString();
        // Flags are one byte each, and any nonzero byte reads as true.
        favorite = in.readByte() != 0;
        admin = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userKey);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(fullName);
        dest.writeString(gender);
        dest.writeString(iam);
        dest.writeString(interested_in);
        dest.writeString(height);
        dest.writeString(dob);
        dest.writeString(age);
        dest.writeString(caste);
        dest.writeString(country);
        dest.writeString(education);
        dest.writeString(income);
        dest.writeString(profession);
        dest.writeString(bio);
        dest.writeString(image_one);
        dest.writeString(image_two);
        dest.writeString(image_three);
        dest.writeString(image_four);
        dest.writeString(image_five);
        dest.writeString(image_six);
        dest.writeString(image_verification);
        dest.writeString(isUserAlreadyConnected);
        dest.writeString(planName);
        dest.writeString(planExpiry);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (admin ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    /**
     * The setters let a User be filled one value at a time without any JSON.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIam() {
        return iam;
    }

    public void setIam(String iam) {
        this.iam = iam;
    }

    public String getInterested_in() {
        return interested_in;
    }

    public void setInterested_in(String interested_in) {
        this.interested_in = interested_in;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getImage_one() {
        return image_one;
    }

    public void setImage_one(String image_one) {
        this.image_one = image_one;
    }

    public String getImage_two() {
        return image_two;
    }

    public void setImage_two(String image_two) {
        this.image_two = image_two;
    }

    public String getImage_three() {
        return image_three;
    }

    public void setImage_three(String image_three) {
        this.image_three = image_three;
    }

    public String getImage_four() {
        return image_four;
    }

    public void setImage_four(String image_four) {
        this.image_four = image_four;
    }

    public String getImage_five() {
        return image_five;
    }

    public void setImage_five(String image_five) {
        this.image_five = image_five;
    }

    public String getImage_six() {
        return image_six;
    }

    public void setImage_six(String image_six) {
        this.image_six = image_six;
    }

    public String getImage_verification() {
        return image_verification;
    }

    public void setImage_verification(String image_verification) {
        this.image_verification = image_verification;
    }

    /**
     * The value is text, so callers compare strings rather than test a boolean.
     */
    public String getIsUserAlreadyConnected() {
        return isUserAlreadyConnected;
    }

    public void setIsUserAlreadyConnected(String isUserAlreadyConnected) {
        this.isUserAlreadyConnected = isUserAlreadyConnected;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * planExpiry is returned as stored, with no parsing or date check in this class.
     */
    public String getPlanExpiry() {
        return planExpiry;
    }

    public void setPlanExpiry(String planExpiry) {
        this.planExpiry = planExpiry;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * admin has no setter, so it comes only from JSON or from a parcel.
     */
    public boolean isAdmin() {
        return admin;
    }
}
