// Stand-in for ST's MCUDebugPlugin (STM32CubeIDE debug plug-in, not served by any registry):
// the core of a launch, read from its cpu.core attribute.
package com.st.stm32cube.ide.mcu.debug;

import com.st.stm32cube.common.ecosystemintegration.core.CpuCoreEnum;

import java.util.Optional;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public class MCUDebugPlugin {

	public static Optional<CpuCoreEnum> getCpuCoreFromConfig(ILaunchConfiguration config) {
		try {
			return Optional.of(CpuCoreEnum.valueOf(config.getAttribute("cpu.core", ""))); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException | IllegalArgumentException e) {
			return Optional.empty();
		}
	}
}
