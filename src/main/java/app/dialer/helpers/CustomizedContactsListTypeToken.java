/*
 * Gives Gson the full generic type List<CustomizedContactShared> for deserializing; the activity
 * argument is accepted but not stored.
 */
package app.dialer.helpers;

import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;
import com.zenbetix.pokedialer.model.CustomizedContactShared;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomizedContactsListTypeToken extends TypeToken<List<CustomizedContactShared>> {
  public CustomizedContactsListTypeToken(CustomizeContactsActivity activity) {
  }
}
