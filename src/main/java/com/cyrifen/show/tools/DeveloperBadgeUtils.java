package com.cyrifen.show.tools;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.show.model.entity.TaskData;
import com.cyrifen.show.model.entity.UserDeveloper;
import com.cyrifen.show.util.FunctionTools;

/**
 * The list-row helpers of {@link FunctionTools}, with the names some adapters use.
 */
public class DeveloperBadgeUtils extends FunctionTools {

}
