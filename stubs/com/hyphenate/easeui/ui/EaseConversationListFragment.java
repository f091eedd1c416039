// Stand-in for Easemob's EaseUI (com.hyphenate.easeui), not served: the conversation list screen, a plain
// support Fragment (the app only declares a field of this type and never shows it).
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

public class EaseConversationListFragment extends Fragment {
}
