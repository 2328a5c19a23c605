package ch.bk.voteinfo.push;

import app.compat.platform.ColorSpaceCompat;
import app.compat.platform.StaticLayoutCompat;

import payload.NotificationBundle;

import deeplink.DeepLinkBuilder;
import deeplink.GraphInflater;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage;
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage;
import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.model.pushRegistration.GeoSubscription;
import ch.bk.voteinfo.model.pushRegistration.Options;
import ch.bk.voteinfo.model.pushRegistration.PushRegistrationRequest;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.ubique.libs.net.AsyncLoader;
import ch.ubique.libs.net.PingRequest;
import ch.ubique.libs.net.request.HttpPostGson;

import com.google.firebase.messaging.FirebaseMessagingService;

import notifications.ExpandedTextStyle;
import notifications.IntentStack;
import notifications.NotificationBuilder;

import pushdata.PushNotificationData;
import pushdata.TokenRefreshRequest;

import resources.ContextResources;

import settings.ColorblindPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import collection.KeyMap;
import collection.SimpleKeyMap;

import messaging.IncomingMessage;

public class PushService extends FirebaseMessagingService {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public static void refreshSubscriptions(final Context context) {
        new AsyncLoader<>().load(new TokenRefreshRequest(context));
    }

    public static void registerSubscription(final Context context, String currentToken, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("push", MODE_PRIVATE);

        List<AreaInformation> kantonFavorites = ((KantonFavoritenStorage) KantonFavoritenStorage.Companion.getInstance(context)).getFavorites();
        List<Integer> gemeindeFavorites = ((GemeindeFavoritenStorage) GemeindeFavoritenStorage.Companion.getInstance(context)).getFavorites();
        String languageShort = ColorblindPrefs.getLanguage(context).toUpperCase();
        if (TextUtils.isEmpty(languageShort)) {
            languageShort = context.getString(R.string.basisurl_language).toUpperCase();
        }
        List<GeoSubscription> inactiveSubscriptions = Collections.emptyList();
        ArrayList<GeoSubscription> geoSubscriptions = new ArrayList<>();
        geoSubscriptions.add(new GeoSubscription(GeoLevelType.NATIONAL.getGeoLevelLevel()));
        for (AreaInformation favorite : kantonFavorites) {
            geoSubscriptions.add(new GeoSubscription(favorite.getGeoLevelnummer()));
        }
        ArrayList<GeoSubscription> gemeindeSubscriptions = new ArrayList<>();
        for (Integer gemeindeId : gemeindeFavorites) {
            gemeindeSubscriptions.add(new GeoSubscription(gemeindeId));
        }

        Options options = new Options(sharedPreferences.getBoolean("newAbstimmungsVorlagen", true),
                sharedPreferences.getBoolean("newVideo", true),
                sharedPreferences.getBoolean("pushVoteReminder", true),
                sharedPreferences.getBoolean("pushFirstResults", true),
                sharedPreferences.getBoolean("pushFinalResults", true));

        PushRegistrationRequest registrationRequest = new PushRegistrationRequest(deviceId, currentToken, "AND", languageShort,
                geoSubscriptions, gemeindeSubscriptions, inactiveSubscriptions, options);
        HttpPostGson request = new HttpPostGson<PushRegistrationRequest>(ch.bk.voteinfo.Backend.url("v1/push/register"), registrationRequest);
        request.toString();
        new AsyncLoader<>().load(new PingRequest(request));
    }

    @Override
    public void onDeletedMessages() {
        refreshSubscriptions(this);
    }

    @Override
    public void onMessageReceived(IncomingMessage message) {
        if (((SimpleKeyMap) message.getData()).size > 0) {
            Objects.toString(message.getData());
        }

        if (message.notification == null && NotificationBundle.isNotification(message.bundle)) {
            message.notification = new IncomingMessage.MessageNotification(new NotificationBundle(message.bundle));
        }

        if (message.notification != null) {
            if (message.notification == null && NotificationBundle.isNotification(message.bundle)) {
                message.notification = new IncomingMessage.MessageNotification(new NotificationBundle(message.bundle));
            }

            String from = message.notification.title;
        }

        KeyMap params = (KeyMap) message.getData();

        PushNotificationData toShow = null;
        if (params.containsKey("msg") && params.containsKey("date")) {
            String msg = (String) params.get("msg");
            String date = (String) params.get("date");
            toShow = new PushNotificationData();
            toShow.msg = msg;
            toShow.date = date;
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
            extras.putSerializable("toShow", toShow);

            DeepLinkBuilder deepLinkBuilder = new DeepLinkBuilder(this);
            deepLinkBuilder.graph = new GraphInflater(this, new DeepLinkBuilder.LenientProvider()).inflate(R.navigation.app_navigation);
            deepLinkBuilder.fillInIntent();
            DeepLinkBuilder.setDestination(deepLinkBuilder, R.id.startFragment);
            deepLinkBuilder.arguments = extras;
            deepLinkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", extras);

            // request code derived from the link arguments and every destination with its arguments
            BaseBundle arguments = deepLinkBuilder.arguments;
            int requestCode;
            if (arguments != null) {
                requestCode = 0;
                for (String key : arguments.keySet()) {
                    Object value = arguments.get(key);
                    requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
                }
            } else {
                requestCode = 0;
            }
            for (DeepLinkBuilder.Destination destination : (ArrayList<DeepLinkBuilder.Destination>) deepLinkBuilder.destinations) {
                requestCode = requestCode * 31 + destination.destinationId;
                BaseBundle destinationArguments = destination.arguments;
                if (destinationArguments != null) {
                    for (String key : destinationArguments.keySet()) {
                        Object value = destinationArguments.get(key);
                        requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
                    }
                }
            }
            IntentStack intentStack = deepLinkBuilder.createIntentStack();
            ArrayList stackIntents = intentStack.intents;
            if (stackIntents.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intents = (Intent[]) stackIntents.toArray(new Intent[0]);
            Intent firstIntent = intents[0];
            intents[0] = new Intent(firstIntent).addFlags(268484608);
            PendingIntent pendingIntent = PendingIntent.getActivities(intentStack.context, requestCode, intents, 201326592, null);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String channelId = toShow.msg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ColorSpaceCompat.verifyApi();
                notificationManager.createNotificationChannel(StaticLayoutCompat.createVoteInfoChannel(channelId));
            }

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int defaults = Notification.DEFAULT_SOUND;
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            NotificationBuilder notificationBuilder = new NotificationBuilder(this, "VoteInfo");
            notificationBuilder.notification.defaults = defaults;
            notificationBuilder.contentIntent = pendingIntent;
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.contentText = NotificationBuilder.limitLength(getString(R.string.new_vote_push));
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(channelId);
            notificationBuilder.notification.icon = R.drawable.ic_notification;
            notificationBuilder.color = ContextResources.ColorAccess.getColor(this, R.color.colorPrimary);
            ExpandedTextStyle style = new ExpandedTextStyle();
            style.bigContentTitle = NotificationBuilder.limitLength(channelId);
            notificationBuilder.setStyle(style);

            // if you want to update the notification later on,
            // keep track of the notification ID
            notificationManager.notify(toShow.hashCode(), notificationBuilder.build());
        }
    }

}
