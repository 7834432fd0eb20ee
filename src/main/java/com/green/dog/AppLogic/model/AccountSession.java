package com.green.dog.AppLogic.model;

/**
 * The signed-in account as PrefsHelper keeps it (Gson). authKey, email and the SHA-1 of the
 * password go with every request; bones and referral come back in each contacts answer.
 * adsStatus and planType stay 0 (ads shown, no plan) as nothing sets them.
 */
public class AccountSession {
    /**
     * Under Gson's default naming these field names are the stored keys; renaming one loses that
     * value from sessions saved earlier.
     */
    protected String authKey;
    protected String email;
    protected String password;
    protected int bones;
    protected String referral;
    protected int adsStatus;
    protected int planType;

    public AccountSession(String authKey, String email, String password, int bones, String referral) {
        this.authKey = authKey;
        this.email = email;
        this.password = password;
        this.bones = bones;
        this.referral = referral;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returned as stored; RequestParams sends it as "pass".
     */
    public String getPassword() {
        return password;
    }

    public void setBones(int bones) {
        this.bones = bones;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public String getReferralCode() {
        return referral;
    }

    public int getAdsStatus() {
        return adsStatus;
    }

    public int getPlanType() {
        return planType;
    }
}
