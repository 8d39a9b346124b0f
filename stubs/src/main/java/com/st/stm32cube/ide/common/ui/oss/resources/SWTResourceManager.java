// Stand-in for ST's SWTResourceManager (STM32CubeIDE common UI plug-in, not served by any registry):
// system colors, and images loaded from a bundle's icons/ folder, cached until the bundle's images are disposed.
package com.st.stm32cube.ide.common.ui.oss.resources;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class SWTResourceManager {
	private static final Map<Bundle, Map<String, Image>> images = new HashMap<>();

	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static Image getImage(Bundle bundle, String name) {
		return images.computeIfAbsent(bundle, b -> new HashMap<>()).computeIfAbsent(name, n -> {
			try (InputStream in = bundle.getEntry("icons/" + n).openStream()) { //$NON-NLS-1$
				return new Image(Display.getCurrent(), in);
			} catch (Exception e) {
				throw new IllegalArgumentException("no image icons/" + n, e); //$NON-NLS-1$
			}
		});
	}

	public static void dispose(Bundle bundle) {
		Map<String, Image> bundleImages = images.remove(bundle);
		if (bundleImages != null) {
			bundleImages.values().forEach(Image::dispose);
		}
	}
}
