/*
 * Drives the fault analyzer view through the shared debug session and checks what its controls
 * show. Each test gets a new shell and view, launches a target built as a Properties map of launch
 * attributes, register expressions and memory words keyed by address, then finds controls by type
 * and text in the shell's widget tree. The session calls the view back on launch, suspend, resume
 * and terminate, so each assertion reads the widgets right after one of those calls.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.stm32cube.ide.mcu.debug.ui.views.DebugContextManager;
import com.st.stm32cube.ide.mcu.faultanalyzer.example.FaultAnalyzerExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The view as the example joins it: bundle started, view in a shell, the stand-in session on a built target. */
class FaultAnalyzerViewTest {
	/**
	 * Written by target() as launch.type; the unsupported-launch test replaces it to show that
	 * another type is refused.
	 */
	private static final String			STM32_LAUNCH	= "com.st.stm32cube.ide.mcu.debug.launch.launchConfigurationType";
	/**
	 * One manager shared by every test; its target lasts until terminate clears it.
	 */
	private final DebugContextManager	session			= DebugContextManager.getDefault();
	private Shell						shell;
	private FaultAnalyzerView			view;

	@BeforeEach
	void openView() throws Exception {
		shell = new Shell(Display.getDefault());
		view = FaultAnalyzerExample.createView(shell);
	}

	@AfterEach
	void closeView() {
		// Terminate first, so the view still gets its exit callbacks and the shared manager drops
		// this target before the next test launches.
		session.terminate();
		view.dispose();
		shell.dispose();
	}

	/**
	 * Entries are key, value pairs, and an odd count throws ArrayIndexOutOfBoundsException; a
	 * repeated key keeps the last value, and a memory word left out reads as unreadable.
	 */
	private static Properties target(String core, String... entries) {
		Properties target = new Properties();
		target.setProperty("launch.type", STM32_LAUNCH);
		target.setProperty("cpu.core", core);
		for (int i = 0; i < entries.length; i += 2) {
			target.setProperty(entries[i], entries[i + 1]);
		}
		return target;
	}

	/** A Cortex-M4 in HardFault escalated from a precise bus fault at 0x60000004, its frame on PSP. */
	private static Properties busFault() {
		// Words sit at 4-byte aligned keys; the eight from 0x20001fa0, the PSP value, are the
		// frame, read back as R0=0x10 up to PSR=0x21000000.
		return target("Cortex_M4", "$lr", "0xfffffffd", "$sp", "0x2001ffd8", "$PSP", "0x20001fa0",
				"0xe000ed04", "0x00000803", "0xe000ed2c", "0x40000000", "0xe000ed28", "0x00008200",
				"0xe000ed38", "0x60000004", "0xe000ed34", "0x60000004",
				"0x20001fa0", "0x00000010", "0x20001fa4", "0x00000011", "0x20001fa8", "0x00000012",
				"0x20001fac", "0x00000013", "0x20001fb0", "0x0000001c", "0x20001fb4", "0x08000321",
				"0x20001fb8", "0x08000412", "0x20001fbc", "0x21000000");
	}

	/** A Cortex-M33 in SecureFault (INVIS, SFARVALID); EXC_RETURN 0xffffffbc: standard frame on the non-secure PSP. */
	private static Properties secureFault() {
		// Only one frame word is given, the one at the PSP address, which the stacked-registers
		// test reads back as 0x1.
		return target("Cortex_M33", "$lr", "0xffffffbc", "$psp", "0x20007f00",
				"0xe000ed04", "0x00000807", "0xe000ed2c", "0", "0xe000ed28", "0",
				"0xe000ede4", "0x00000042", "0xe000ede8", "0x0c000100", "0x20007f00", "0x00000001");
	}

	private <T extends Control> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(shell, type, found);
		return found;
	}

	/**
	 * Pre-order walk that includes the root, so index 0 of the result is the first matching
	 * control in creation order.
	 */
	private static <T extends Control> void collect(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	/**
	 * Throws NoSuchElementException when nothing matches, so a missing control fails at the
	 * lookup.
	 */
	private <T extends Control> T find(Class<T> type, Predicate<T> test) {
		return all(type).stream().filter(test).findFirst().orElseThrow();
	}

	private Label label(String text) {
		return find(Label.class, l -> text.equals(l.getText()));
	}

	private Group group(String text) {
		return find(Group.class, g -> text.equals(g.getText()));
	}

	/** The page of the view's stack that is on top. */
	private Control topPage() {
		// shell.getChildren()[0] is taken as the view's page stack; the child of it that is
		// visible is the page on top.
		return find(Control.class, c -> c.getParent() == shell.getChildren()[0] && c.getVisible());
	}

	private String status() {
		// The first Link in tree order holds the fault status text.
		return all(Link.class).get(0).getText();
	}

	private String register(int row) {
		// Column 1 holds the value; column 0 holds the name, as the sp (PSP) check reads it.
		return all(Table.class).get(0).getItem(row).getText(1);
	}

	private String description() {
		// The description box is the only Text placed directly in a SashForm.
		return find(Text.class, t -> t.getParent() instanceof SashForm).getText();
	}

	@Test
	void noSessionShowsNoDebugSessionPage() {
		// Before any launch the manager has no launch configuration, and the view must show its
		// no-session page.
		assertSame(label(Messages.FaultAnalyzerView_NoDebugSession).getParent(), topPage());
	}

	@Test
	void unsupportedCoreOrLaunchShowsUnsupportedPage() {
		// Cortex_M1 is a known core but is refused, and its name goes into the message.
		session.launch(target("Cortex_M1"));
		assertSame(label(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, "Cortex_M1")).getParent(), topPage());
		Properties otherLaunch = busFault();
		// A Cortex-M4 under another launch type is refused too, with an empty core name in the
		// message.
		otherLaunch.setProperty("launch.type", "org.eclipse.cdt.launch.applicationLaunchType");
		session.launch(otherLaunch);
		assertSame(label(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, "")).getParent(), topPage());
	}

	@Test
	void busFaultEscalatedToHardFault() {
		session.launch(busFault());
		assertEquals(Messages.FaultStatusWidget_hard_fault_detected, status());
		assertTrue(label(Messages.HardFaultWidget_FORCED).getEnabled());
		assertFalse(label(Messages.HardFaultWidget_VECTBL).getEnabled());
		assertTrue(label(Messages.BusFaultWidget_PRECISERR).getEnabled());
		assertFalse(label(Messages.BusFaultWidget_IBUSERR).getEnabled());
		// The address box is the second child of the label's composite, as BusFaultWidget builds
		// it.
		Text bfar = (Text) label(Messages.BusFaultWidget_BFAR).getParent().getChildren()[1];
		assertEquals("0x60000004", bfar.getText());
		assertTrue(bfar.getEnabled());
		assertFalse(label(Messages.MemFaultWidget_MMFAR).getEnabled());
		assertTrue(group(Messages.FaultAnalyzerView_hard_fault_details).getEnabled());
		assertTrue(group(Messages.FaultAnalyzerView_bus_fault_details).getEnabled());
		assertFalse(group(Messages.FaultAnalyzerView_usage_fault_details).getEnabled());
		assertFalse(group(Messages.FaultAnalyzerView_memory_managment_fault_details).getEnabled());
	}

	@Test
	void secureFaultShownOnArmv8Only() {
		session.launch(secureFault());
		assertEquals(Messages.FaultStatusWidget_secure_fault_detected, status());
		assertTrue(group(Messages.FaultAnalyzerView_secure_fault_details).getVisible());
		assertTrue(label(Messages.SecureFaultWidget_INVIS).getEnabled());
		assertFalse(label(Messages.SecureFaultWidget_INVER).getEnabled());
		assertTrue(label(Messages.SecureFaultWidget_SFAR).getEnabled());
		// Leading zeros are dropped: the word 0x0c000100 shows as 0xc000100.
		assertTrue(all(Text.class).stream().anyMatch(t -> "0xc000100".equals(t.getText())));
		// Relaunching on a Cortex-M4 must hide the secure group, not keep it from the previous
		// session.
		session.launch(busFault());
		assertFalse(group(Messages.FaultAnalyzerView_secure_fault_details).getVisible());
	}

	@Test
	void stackedRegistersFromPspOrMsp() {
		Properties target = busFault();
		// Removing the word at PSP+8 makes one register unreadable while the rest still show: row
		// 3 reads not available, rows 5, 7 and 8 still read 0x1c, 0x8000412 and 0x21000000.
		target.remove("0x20001fa8");
		session.launch(target);
		Table table = all(Table.class).get(0);
		assertEquals("sp (PSP)", table.getItem(0).getText());
		assertEquals("0x20001fa0", register(0));
		assertEquals("0x10", register(1));
		assertEquals(Messages.StackedRegsWidget2_DATA_NOT_AVAILABLE, register(3));
		assertEquals("0x1c", register(5));
		assertEquals("0x8000412", register(7));
		assertEquals("0x21000000", register(8));
		// setSelection sends no event, so Selection is fired by hand to load the PC row's
		// description.
		table.setSelection(7);
		table.notifyListeners(SWT.Selection, new Event());
		assertEquals(Messages.StackedRegsWidget2_description_the_value_of_the_pc, description());

		// With this $lr, $sp as the frame address and no $PSP, the frame is read from MSP; R0 is
		// still 0x10.
		target.setProperty("$lr", "0xfffffff9");
		target.setProperty("$sp", "0x20001fa0");
		target.remove("$PSP");
		session.launch(target);
		assertEquals("sp (MSP)", table.getItem(0).getText());
		assertEquals("0x10", register(1));

		session.launch(secureFault());
		assertEquals("0x1", register(1));
		target = secureFault();
		// With this $lr, R0 is read 0x28 bytes above PSP, at 0x20007f28, so it shows 0x5, and the
		// description then ends with the sp-limit text.
		target.setProperty("$lr", "0xffffffdd");
		target.setProperty("0x20007f28", "0x00000005");
		session.launch(target);
		assertEquals("0x5", register(1));
		assertTrue(description().endsWith(Messages.StackedRegsWidget2_description_The_value_of_sp_limit));
	}

	@Test
	void goToFaultLocationAsksForPcOrLr() {
		session.launch(busFault());
		Table table = all(Table.class).get(0);
		Combo choice = all(Combo.class).get(0);
		Button openEditor = all(Button.class).get(0);
		// openEditorOnAddress prints its address, so stdout is captured; finally restores it even
		// if an event throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			table.setSelection(7);
			// Double-clicking the PC row opens the editor at 0x8000412; combo index 1 then makes
			// the button use the stacked LR, 0x08000321, and switches its tooltip to the
			// return-address text.
			table.notifyListeners(SWT.MouseDoubleClick, new Event());
			choice.select(1);
			choice.notifyListeners(SWT.Selection, new Event());
			openEditor.notifyListeners(SWT.Selection, new Event());
		} finally {
			System.setOut(out);
		}
		assertEquals(List.of("open editor at 0x8000412", "open editor at 0x8000321"), printed.toString().lines().toList());
		assertEquals(Messages.FaultStatusWidget_Tooltip_open_editor_on_fault_location_return_address, openEditor.getToolTipText());
	}

	@Test
	void lifeOfASession() {
		Properties target = busFault();
		// A zero word here gives the no-fault status on launch.
		target.setProperty("0xe000ed04", "0x00000000");
		session.launch(target);
		assertEquals(Messages.FaultStatusWidget_no_fault_detected, status());

		// The manager keeps this same Properties object, so editing it and calling suspend makes
		// the view read the new word without a relaunch.
		target.setProperty("0xe000ed04", "0x00000803");
		session.suspend();
		assertEquals(Messages.FaultStatusWidget_hard_fault_detected, status());
		// resume clears the display: no-fault status, flags and groups disabled, and an empty PC
		// cell.
		session.resume();
		assertEquals(Messages.FaultStatusWidget_no_fault_detected, status());
		assertFalse(label(Messages.HardFaultWidget_FORCED).getEnabled());
		assertFalse(group(Messages.FaultAnalyzerView_bus_fault_details).getEnabled());
		assertEquals("", register(7));

		session.terminate();
		assertSame(label(Messages.FaultAnalyzerView_NoDebugSession).getParent(), topPage());
		// The first label with an image is taken as the indicator; its image must be disposed
		// along with the view.
		Label indicator = find(Label.class, l -> l.getImage() != null);
		view.dispose();
		assertTrue(indicator.getImage().isDisposed());
	}

	@Test
	void pspAnsweringVoidFallsBackToLowerCase() {
		Properties target = busFault();
		// Only lowercase $psp is set, so $PSP evaluates to void and the frame must still be found
		// at 0x20001fa0.
		target.setProperty("$psp", target.getProperty("$PSP"));
		target.remove("$PSP");
		session.launch(target);
		assertEquals("0x20001fa0", register(0));
		assertEquals("0x10", register(1));
	}

	@Test
	void unreadableFaultRegisterShowsNoFault() {
		// Removing any one of these words makes that read fail; the view must then show no fault
		// and an empty PC cell, and each assertion names the address it failed on.
		for (String address : List.of("0xe000ed04", "0xe000ed2c", "0xe000ed28")) {
			Properties target = busFault();
			target.remove(address);
			session.launch(target);
			assertEquals(Messages.FaultStatusWidget_no_fault_detected, status(), address);
			assertFalse(group(Messages.FaultAnalyzerView_hard_fault_details).getEnabled(), address);
			assertEquals("", register(7), address);
		}
	}
}
