/*
 * Opens a web page in a container activity described by a LoadConfig. load stores the config in a
 * static map under a random UUID and puts only the id in the intent. onCreate looks the config up,
 * sizes the container and adds a ThirdWebFragment with the URL. onDestroy drops the entry once the
 * activity is finishing. If the id is missing or its entry is gone, the activity closes at once.
 */
package com.torritor.sy.sdk.core.web.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.base.ContainerActivity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows one web page of the SDK (float menu, VIP, activity, anti-addiction ...).
 */
public class ThirdApplicationContainerActivity extends ContainerActivity {
    private static final String CONFIG_ID = "load_config_id";
    /**
     * The configs stay here, not in the intent, since their back listener is not Serializable.
     */
    private static final Map<String, LoadConfig> CONFIGS = new ConcurrentHashMap<>();

    private String configId;
    private LoadConfig loadConfig;

    public static void load(Context context, LoadConfig config) {
        String id = UUID.randomUUID().toString();
        CONFIGS.put(id, config);
        Intent intent = new Intent(context, ThirdApplicationContainerActivity.class);
        intent.putExtra(CONFIG_ID, id);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configId = getIntent().getStringExtra(CONFIG_ID);
        loadConfig = configId == null ? null : CONFIGS.get(configId);
        if (loadConfig == null) {
            finish();
            return;
        }
        smallContainer(loadConfig.getSizeType());
        // The size is reapplied on every creation, but the fragment is added only the first time;
        // after a recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            ThirdWebFragment fragment = new ThirdWebFragment();
            fragment.setArguments(ActUtil.makeBundle(loadConfig.getUrl()));
            replace(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (loadConfig != null && loadConfig.getOnBackPressedListener() != null) {
            loadConfig.getOnBackPressedListener().onBackPressed();
        }
        // A null config means onCreate already called finish, so back behaves as usual.
        if (loadConfig == null || loadConfig.isCanBackToFinishActivity()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Entries are removed only when finishing, so a config survives recreation, such as on
        // rotation, and the new instance finds it again.
        if (isFinishing() && configId != null) {
            CONFIGS.remove(configId);
        }
    }
}
