/*
 * Builds and starts an image-share intent. The Builder collects the context, share type and image
 * URIs, and share() chooses the send action by URI count. A known type targets one fixed package,
 * and share() falls back to the system chooser when no package is set or none installed can handle
 * the intent.
 */
package lib.share.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shares images with ACTION_SEND: straight to Facebook (type 8) or WhatsApp (type 9), otherwise
 * through the system chooser.
 */
public class ShareHelper {
    /**
     * Share types that pin the intent to a single app package; any other value, including the
     * builder's -1 default, goes through the chooser.
     */
    private static final int TYPE_FACEBOOK = 8;
    private static final int TYPE_WHATSAPP = 9;
    private final Context context;
    private final int shareType;
    private final ArrayList<Uri> uris;

    private ShareHelper(Builder builder) {
        context = builder.context;
        shareType = builder.shareType;
        uris = builder.uris;
    }

    public void share() {
        // More than one URI needs ACTION_SEND_MULTIPLE with a list extra; one URI goes as a single
        // stream. With no URIs, the intent has no stream at all.
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("image/*");
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (!uris.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        // Lets the receiving app read the shared content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (shareType == TYPE_FACEBOOK) {
            intent.setPackage("com.facebook.katana");
        } else if (shareType == TYPE_WHATSAPP) {
            intent.setPackage("com.whatsapp");
        }
        // Falls back when no package was set or the target app is not installed. The package is
        // cleared first so the chooser lists every matching app.
        if (intent.getPackage() == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        // Needed when the context is not an activity, since starting an activity from outside an
        // activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private int shareType = -1;
        /**
         * Defaults to an empty list, so a share without setUris sends no stream.
         */
        private ArrayList<Uri> uris = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setUris(ArrayList<Uri> uris) {
            this.uris = uris;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
