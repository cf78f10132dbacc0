/*
 * Runs under Robolectric to check the app's packaged resources. It covers the manifest's package,
 * label, icons and theme, and checks that every generated R id maps back to its own type and entry
 * name and loads without error. It also checks specific string, integer and colour values and the
 * colours two themes resolve. All tests read the same Application and its Resources through the
 * fields.
 */
package com.renvavik.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.renvavik.provider", app.getPackageName());
    assertEquals("Provider", app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsOwnTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // The generated id fields are static, so the field is read with a null receiver.
        int id = field.getInt(null);
        // Style field names use underscores where entry names use dots, so Theme_App_SplashScreen
        // is compared as style/Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        // Each id is also loaded through the accessor for its type, so a broken resource throws
        // and fails the test; any other type is applied as a style to a fresh theme.
        switch (type.getSimpleName()) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          // The stream is closed at once; opening it is enough to prove the raw file exists.
          case "raw": res.openRawResource(id).close(); break;
          case "string": res.getString(id); break;
          default: res.newTheme().applyStyle(id, true);
        }
      }
    }
  }

  @Test
  public void valuesAreTheApps() {
    assertEquals("Provider", app.getString(R.string.app_name));
    assertEquals("false", app.getString(R.string.ExpoLocalization_forcesRTL));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("light", app.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // Colours come back as ARGB ints, so an opaque colour carries the ff alpha byte.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    for (int white : new int[] {R.color.activityBackground, R.color.iconBackground,
        R.color.notification_icon_color, R.color.splashscreen_background}) {
      assertEquals(0xffffffff, res.getColor(white, null));
    }
  }

  @Test
  public void themesGiveWindowBackgroundAndPrimaryColour() {
    for (int style : new int[] {R.style.AppTheme, R.style.Theme_App_SplashScreen}) {
      Resources.Theme theme = res.newTheme();
      theme.applyStyle(style, true);
      TypedArray a = theme.obtainStyledAttributes(
          new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
      // Indexes follow the attribute array order; a missing attribute returns the default 0 and
      // fails.
      assertEquals(0xffffffff, a.getColor(0, 0));
      assertEquals(0xff023c69, a.getColor(1, 0));
      // Recycling must come after both reads.
      a.recycle();
    }
  }
}
