// A stand-in for androidx.core's NotificationCompat (shrunk member names): builds a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        /** setContentTitle. */
        public Builder g(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public Builder f(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setAutoCancel. */
        public Builder c(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setContentIntent. */
        public Builder e(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setPriority. */
        public Builder n(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** setSmallIcon. */
        public Builder p(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** build. */
        public Notification a() {
            return builder.build();
        }
    }

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        /** bigText. */
        public BigTextStyle d(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }

    public static class BigPictureStyle extends Style {
        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        /** bigPicture. */
        public BigPictureStyle e(Bitmap picture) {
            ((Notification.BigPictureStyle) style).bigPicture(picture);
            return this;
        }

        /** setSummaryText. */
        public BigPictureStyle f(CharSequence text) {
            ((Notification.BigPictureStyle) style).setSummaryText(text);
            return this;
        }
    }
}
