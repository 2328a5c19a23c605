/*
 * Receives Firebase messages, turns their data payloads into tappable notifications, and sends the
 * device's push subscriptions to the backend. registerSubscription gathers the national level plus
 * the favourite cantons and municipalities, the language, and five option switches from the "push"
 * preferences, then posts them in the background. refreshSubscriptions hands a
 * PushRegistrationLoader to a background loader and is also called when the messaging service
 * reports deleted messages. onMessageReceived copies string fields from the data map into a
 * PushNotificationData, and tapping the resulting notification opens the start screen with that
 * object as a deep-link argument.
 */
package ch.bk.voteinfo.push;

import app.compat.platform.StaticLayoutCompat;
import app.push.PushRegistrationLoader;
import app.ui2.ColorblindPrefs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavDeepLinkBuilder;

import ch.bk.voteinfo.Backend;
import ch.bk.voteinfo.R;
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage;
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage;
import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.model.pushRegistration.GeoSubscription;
import ch.bk.voteinfo.model.pushRegistration.Options;
import ch.bk.voteinfo.model.pushRegistration.PushRegistrationRequest;
import ch.bk.voteinfo.model.pushRegistration.Vorlage;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.ubique.libs.net.AsyncLoader;
import ch.ubique.libs.net.PingRequest;
import ch.ubique.libs.net.request.HttpPostGson;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pushdata.PushNotificationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PushService extends FirebaseMessagingService {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public static void refreshSubscriptions(final Context context) {
        new AsyncLoader<Void, PushRegistrationLoader>().load(new PushRegistrationLoader(context));
    }

    public static void registerSubscription(final Context context, String currentToken, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("push", MODE_PRIVATE);

        // Canton favourites contribute their unit numbers and municipality favourites their stored
        // ids, and the two are kept in separate lists.
        List<AreaInformation> kantonFavorites = KantonFavoritenStorage.get(context).loadFavoriteKantone();
        List<Integer> gemeindeFavorites = GemeindeFavoritenStorage.get(context).loadFavoriteIds();
        // An empty language code from the preferences falls back to the app's basisurl_language
        // string; both are upper-cased, e.g. "de" becomes "DE".
        String languageShort = ColorblindPrefs.INSTANCE.getLanguageCode(context).toUpperCase();
        if (TextUtils.isEmpty(languageShort)) {
            languageShort = context.getString(R.string.basisurl_language).toUpperCase();
        }
        // No inactive proposals are sent: the list is empty and immutable.
        List<Vorlage> inactiveSubscriptions = Collections.emptyList();
        ArrayList<GeoSubscription> geoSubscriptions = new ArrayList<>();
        // The national level is always added first, whatever the favourites are, so this list is
        // never empty; the level value of NATIONAL serves as its id.
        geoSubscriptions.add(new GeoSubscription(GeoLevelType.NATIONAL.getGeoLevelLevel()));
        for (AreaInformation favorite : kantonFavorites) {
            geoSubscriptions.add(new GeoSubscription(favorite.getGeoLevelnummer()));
        }
        ArrayList<GeoSubscription> gemeindeSubscriptions = new ArrayList<>();
        for (Integer gemeindeId : gemeindeFavorites) {
            gemeindeSubscriptions.add(new GeoSubscription(gemeindeId));
        }

        // Each switch defaults to true, so a user who never changed the settings is subscribed to
        // all five kinds of notice.
        Options options = new Options(sharedPreferences.getBoolean("newAbstimmungsVorlagen", true),
                sharedPreferences.getBoolean("newVideo", true),
                sharedPreferences.getBoolean("pushVoteReminder", true),
                sharedPreferences.getBoolean("pushFirstResults", true),
                sharedPreferences.getBoolean("pushFinalResults", true));

        PushRegistrationRequest registrationRequest = new PushRegistrationRequest(deviceId, currentToken, "AND", languageShort,
                geoSubscriptions, gemeindeSubscriptions, inactiveSubscriptions, options);
        HttpPostGson request = new HttpPostGson(Backend.url("v1/push/register"), registrationRequest);
        request.toString();
        // The post is wrapped in a PingRequest and handed to an AsyncLoader, so the method returns
        // without waiting, and nothing here reads a response.
        new AsyncLoader<Void, PingRequest>().load(new PingRequest(request));
    }

    @Override
    public void onDeletedMessages() {
        // Re-registers so the backend receives a fresh copy of the subscriptions after the
        // messaging service dropped pending messages.
        refreshSubscriptions(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getData().size() > 0) {
            Objects.toString(message.getData());
        }

        if (message.getNotification() != null) {
            String from = message.getNotification().getTitle();
        }

        // Only the data map decides what is shown; the notification part of the message is not
        // used for display.
        Map<String, String> params = message.getData();

        PushNotificationData toShow = null;
        // A payload that lacks either msg or date shows nothing at all.
        if (params.containsKey("msg") && params.containsKey("date")) {
            String msg = (String) params.get("msg");
            String date = (String) params.get("date");
            toShow = new PushNotificationData();
            toShow.msg = msg;
            toShow.date = date;
            // Booleans go through Boolean.valueOf, so a missing value or any text other than
            // "true" gives false, while a missing or non-numeric vorlageId or geoLevelLevel throws
            // NumberFormatException.
            if (params.containsKey("vorlageId")) {
                long vorlageId = Long.valueOf((String) params.get("vorlageId"));
                String youtubeId = (String) params.get("youtubeId");
                String videoUrlGe = (String) params.get("gehoerlosenYoutubeId");
                String zusammenfassung = (String) params.get("expanded");
                String gemeindeZusammenfassung = (String) params.get("compact");
                boolean hasResult = Boolean.valueOf((String) params.get("hasResult"));
                boolean isNational = Boolean.valueOf((String) params.get("isNational"));
                boolean containsErlaeuterung = Boolean.valueOf((String) params.get("hasResultErlaeuterung"));
                int geoLevel = Integer.valueOf((String) params.get("geoLevelLevel"));
                toShow = new PushNotificationData();
                toShow.msg = msg;
                toShow.date = date;
                toShow.vorlageId = vorlageId;
                toShow.youtubeId = youtubeId;
                toShow.videoUrlGe = videoUrlGe;
                toShow.zusammenfassung = zusammenfassung;
                toShow.hasResult = hasResult;
                toShow.containsErlaeuterung = containsErlaeuterung;
                toShow.geoLevel = geoLevel;
            }
        }
        if (toShow != null) {
            Bundle extras = new Bundle();
            // The whole data object goes into the deep-link arguments under "toShow", and
            // putSerializable requires it to be Serializable.
            extras.putSerializable("toShow", toShow);

            // Tapping the notification opens the start fragment of the app navigation graph with
            // these arguments.
            PendingIntent pendingIntent = new NavDeepLinkBuilder(this)
                    .setGraph(R.navigation.app_navigation)
                    .setDestination(R.id.startFragment)
                    .setArguments(extras)
                    .createPendingIntent();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The message text serves both as the channel id created on API 26+ and as the
            // notification title.
            String channelId = toShow.msg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(StaticLayoutCompat.createVoteInfoChannel(channelId));
            }

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sound is always requested, and vibration is added whenever the ringer is not silent;
            // in silent mode, for example, the value is DEFAULT_SOUND alone.
            int defaults = Notification.DEFAULT_SOUND;
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            // Auto-cancel removes the notification once it is tapped, and the big-text style
            // repeats the message as the expanded title.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "VoteInfo")
                    .setDefaults(defaults)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentText(getString(R.string.new_vote_push))
                    .setContentTitle(channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(channelId));

            // if you want to update the notification later on,
            // keep track of the notification ID
            notificationManager.notify(toShow.hashCode(), notificationBuilder.build());
        }
    }

}
