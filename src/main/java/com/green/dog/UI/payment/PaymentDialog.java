/*
 * Shows the list of bone packs to buy and carries a purchase through PayPal or Google Play to the
 * server. Products and their payment methods come from the translated "buy" document. Tapping a
 * method stores selectedBones, and for Google Play also selectedSku, which the later result
 * handlers read. A PayPal payment returns through onActivityResult with request code 1 and is sent
 * with channel "P". A Google Play purchase reports to PurchaseListenerImpl, which calls
 * submitPurchase with channel "N" and then queryInventory, leading on to InventoryListenerImpl and
 * ConsumeListenerImpl.
 */
package com.green.dog.UI.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.order.OrderParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.R;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.payment.adapter.PaymentAdapter;
import com.green.dog.UI.payment.adapter.PaymentItemListener;
import com.green.dog.UI.payment.model.ChildPaymentItem;
import com.green.dog.UI.payment.model.PaymentGroup;
import com.green.dog.billing.BillingException;
import com.green.dog.billing.ConsumeListener;
import com.green.dog.billing.InventoryListener;
import com.green.dog.billing.PurchaseListener;
import com.green.dog.config.PrefsHelper;
import com.green.dog.translation.Translator;
import com.green.dog.main.AppContext_;
import com.green.dog.main.DogApplication;
import com.green.dog.main.MainActivity;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.DebugLog;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class PaymentDialog extends DialogFragment implements PaymentItemListener {

    RelativeLayout rootLayout;
    LinearLayout contentLayout;
    TextView titleView;
    TextView descView;
    RecyclerView productList;

    DogApplication appContext;

    PayPalConfiguration payPalConfig;
    LoaderView loadingView;

    /**
     * The three billing listeners are built with this dialog so they can read selectedSku and
     * selectedBones and call back into submitPurchase and queryInventory.
     */
    PurchaseListener purchaseListener = new PurchaseListenerImpl(this);

    InventoryListener inventoryListener = new InventoryListenerImpl(this);

    ConsumeListener consumeListener = new ConsumeListenerImpl(this);
    /**
     * Both start as "0" and are overwritten on each tap, so results are matched against the most
     * recent choice.
     */
    String selectedBones = "0";
    String selectedSku = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
    }

    /**
     * Needs the views bound and the dialog created; the loading view is added after the titles as
     * the last child of rootLayout, so it is drawn over the content.
     */
    void setupDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        setTitles();
        addLoadingView();
        startEntryAnimation();
        setupProductList();
    }

    private void startEntryAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        contentLayout.startAnimation(anim);
    }

    private void addLoadingView() {
        loadingView = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingView);
    }

    private void setTitles() {
        titleView.setText(Translator.translate("buy", "title"));
        descView.setText(Translator.translate("buy", "desc"));
    }

    void close() {
        getDialog().dismiss();
    }

    void dismissDialog() {
        getDialog().dismiss();
    }

    /**
     * Fixed size lets RecyclerView skip re-measuring itself when its content changes; the adapter
     * receives this dialog as its PaymentItemListener.
     */
    private void setupProductList() {
        productList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        PaymentAdapter adapter = new PaymentAdapter(getActivity(), loadProducts(), this);
        productList.setAdapter(adapter);
    }

    @Override
    public void onChildClick(ChildPaymentItem child) {
        // 1: PayPal, 2: Google Play
        if (child.getId() == 1) {
            startPayPal(child);
        }
        // Any id other than 1 and 2 is ignored.
        if (child.getId() == 2) {
            startGooglePurchase(child);
        }
    }

    private ArrayList<PaymentGroup> loadProducts() {
        // Each product needs "bones", "price", "meausure" (read as spelled) and a "method" array
        // whose items carry "id", "order" and "name".
        JSONArray productsArray = Translator.getDocument("buy").getArray("product");
        ArrayList<PaymentGroup> currentList = new ArrayList<>();

        currentList = new ArrayList<>();

        try {
            for (int i = 0; i < productsArray.length(); i++) {
                JSONObject productItem = productsArray.getJSONObject(i);
                // For a product with bones "100" the group title is "100", a space, then the
                // translated word for bones; every child copies the group's price and code and the
                // product's bones.
                PaymentGroup group = new PaymentGroup(productItem.getString("bones") + " " + Translator.translate("buy", "bones"), productItem.getString("price"), productItem.getString("meausure"));
                ArrayList<ChildPaymentItem> groupChild = new ArrayList<>();
                JSONArray methodArray = productItem.getJSONArray("method");
                for (int j = 0; j < methodArray.length(); j++) {
                    JSONObject method = methodArray.getJSONObject(j);
                    ChildPaymentItem childItem = new ChildPaymentItem(method.getInt("id"), method.getString("order"), method.getString("name"), group.getPrice(), productItem.getString("bones"), group.getCode());
                    groupChild.add(childItem);
                }
                group.setChildren(groupChild);
                currentList.add(group);
            }
            return currentList;
        } catch (JSONException e) {
            // On a JSONException the list keeps the groups completed before the bad item, so the
            // screen shows a partial list rather than none.
            e.printStackTrace();
        }
        return currentList;
    }

    private void startPayPal(ChildPaymentItem child) {
        // Kept for onActivityResult, which sends it to the server once PayPal confirms.
        selectedBones = child.getBones();
        PayPalPayment thingToBuy = buildPayment("sale", child);
        // The same configuration MainActivity gives PayPalService: "live", client id from apikey.
        payPalConfig = new PayPalConfiguration().a("live").b(Translator.getDocument("apikey").getString("paypal", "client_id"));
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, payPalConfig);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        // Started from the activity with request code 1, so the result arrives at the activity;
        // this dialog's onActivityResult sees it only if the activity passes it on.
        getActivity().startActivityForResult(intent, 1);
    }

    private PayPalPayment buildPayment(String intentType, ChildPaymentItem child) {
        String desc = child.getBones() + " " + Translator.translate("buy", "bones");
        // The price string is parsed as a decimal such as "4.99" and must be valid number text or
        // the BigDecimal constructor throws; the child's code is passed as the currency code.
        return new PayPalPayment(new BigDecimal(child.getPrice()), child.getCode(),
                desc, intentType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If the result is from paypal
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = intent.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // Both confirmation objects are logged as JSON indented by four spaces; a
                        // JSONException there skips submitPurchase, so no order is sent.
                        DebugLog.logInfo(confirm.toJSONObject().toString(4));
                        DebugLog.logInfo(confirm.getPayment().toJSONObject().toString(4));
                        // The proof-of-payment value goes in as orderId, together with the bones
                        // stored in startPayPal.
                        submitPurchase("P", confirm.getProofOfPayment().a(), selectedBones);
                    } catch (JSONException e) {
                        DebugLog.logErrorWithThrowable("an extremely unlikely failure occurred: ", e);
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                DebugLog.logInfo("The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                DebugLog.logInfo("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        } else {
            // If the result is from GooglePay
            if (!AppContext_.getInstance().billing.handleActivityResult(requestCode, resultCode,
                    intent)) {
                // Reached only when the shared billing object's handleActivityResult returns false
                // for a request code other than 1.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    final void submitPurchase(String channel, String orderId, String bones) {
        // The loader stays visible until one of the two callbacks hides it.
        loadingView.show();
        AccountSession session = PrefsHelper.loadUserSettings(getContext());
        OrderParams params = new OrderParams(session, channel, orderId, bones);
        ApiClientInstance.getInstance(getContext()).pay(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse response) {
                loadingView.hide();
                // On success the session gets the new bones and referral and is saved, contacts
                // are stored, the current screen is refreshed, MainActivity.observeExpired runs
                // and the dialog closes.
                session.setBones(response.getBones());
                session.setReferral(response.getReferral());
                PrefsHelper.saveUserSettings(getContext(), session);
                ContactStore.saveContacts(response.getContacts());
                FragmentNavigator.refreshCurrentFragment(getActivity());
                ((MainActivity) getActivity()).observeExpired();
                dismiss();
            }

            @Override
            public void onError(ApiResponse error) {
                loadingView.hide();
                // Codes -102 and -101 only show an alert, and code 1 shows the already-registered
                // message and saves nothing. Code -1 and any unlisted code also save the order as
                // pending. For example, code 500 shows PaymentError and calls savePendingPayment
                // with the same channel, orderId and bones.
                if (error.getError().getCode() == -102) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
                } else if (error.getError().getCode() == -101) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
                } else if (error.getError().getCode() == -1) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "PaymentError"), Translator.translate("common", "ok"));
                    PrefsHelper.savePendingPayment(getContext(), channel, orderId, bones);
                } else if (error.getError().getCode() == 1) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "paymentRegisterYet"), Translator.translate("common", "ok"));
                } else {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "PaymentError"), Translator.translate("common", "ok"));
                    PrefsHelper.savePendingPayment(getContext(), channel, orderId, bones);
                }
            }
        });
    }

    private void startGooglePurchase(ChildPaymentItem child) {
        // Stored before the purchase so PurchaseListenerImpl can compare the returned SKU with
        // selectedSku and send selectedBones.
        selectedBones = child.getBones();
        selectedSku = child.getOrder();
        try {
            // The SKU passed is "bones" plus the bones count, e.g. "bones100". appContext is
            // injected from AppContext_.getInstance(), so this is the same billing object the
            // listeners use.
            appContext.billing.purchase(getActivity(),"bones"+selectedBones,2,purchaseListener,"mypurchasetoken");
        } catch (BillingException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Public because PurchaseListenerImpl calls it after a successful purchase and on response
     * code 7.
     */
    public void queryInventory() {
        try {
            AppContext_.getInstance().billing.queryInventory(inventoryListener);
        } catch (BillingException e) {
            e.printStackTrace();
        }
    }
}
