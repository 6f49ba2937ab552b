package com.cyrifen.rongcloud.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.ui.view.TitleCyrifenBar;

/**
 * A chat, as the IM kit opens it by its conversation URI (rong://{package}/conversation/{type}?targetId=&title=):
 * the title bar with the chat's title, and the kit's conversation fragment in the layout.
 */
public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        TitleCyrifenBar titleBar = findViewById(R.id.title_bar);
        titleBar.setType(TitleCyrifenBar.BarType.NORMAL);
        titleBar.setTitle(getIntent().getData().getQueryParameter("title"));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
