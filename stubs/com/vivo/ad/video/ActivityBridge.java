// Stand-in for the vivo ads SDK's bridge to the video activity; nothing calls into it here.
package com.vivo.ad.video;

public class ActivityBridge {
}
