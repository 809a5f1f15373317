// Stand-in for the SMS phone-verification service, which can't be had here: it makes a six-digit
// code for a phone number, "sends" it as a device notification in place of the SMS, and checks it.
package smsverification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsVerification {
    private static final Map<String, String> codes = new HashMap<>();

    public static void sendCode(Context context, String phone) {
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        codes.put(phone, code);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel("sms", "SMS", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(phone.hashCode(), new NotificationCompat.Builder(context, "sms")
                .setSmallIcon(android.R.drawable.sym_action_email)
                .setContentTitle("Verification code for " + phone)
                .setContentText(code)
                .build());
    }

    public static boolean check(String phone, String code) {
        return code.equals(codes.get(phone));
    }
}
