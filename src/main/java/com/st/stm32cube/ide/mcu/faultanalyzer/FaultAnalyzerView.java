/*
 * Shows Cortex-M fault diagnostics for a suspended debug target inside an Eclipse debug view.
 * Three stacked pages share one area: no debug session, unsupported core, and a scrollable page of
 * fault groups. The debug-context callbacks decide which page is on top. For a supported core,
 * updateData reads system control block registers into the shared targetStatus, plus the stacked
 * exception frame when a fault handler is active. refreshGUI then decodes those bits into the
 * widgets and enables only the groups that report something. Resume and each context callback
 * reset the widgets first, so values from an earlier stop are not left on screen.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.common.ecosystemintegration.core.ArmArchitecture;
import com.st.stm32cube.common.ecosystemintegration.core.CpuCoreEnum;
import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;
import com.st.stm32cube.ide.mcu.analytics.core.MCUAnalytics;
import com.st.stm32cube.ide.mcu.debug.MCUDebugPlugin;
import com.st.stm32cube.ide.mcu.debug.ui.views.AbstractCubeIdeDebugView;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.Bullet;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * View for the fault analyzer debugger.
 */
public class FaultAnalyzerView extends AbstractCubeIdeDebugView {

  /**
   * Used when no core is known, so the unsupported-CPU message is bound to an empty string instead
   * of a null core.
   */
  private final static String EMPTY_STRING = ""; //$NON-NLS-1$
  /**
   * Set by handleDebugContext from the active launch configuration. It selects the page, the
   * register set to read, and whether the secure-fault group is shown; it stays null when the
   * launch is not the embedded type or names no core.
   */
  private CpuCoreEnum cpuCore;

  /**
   * Shows the active fault vector and the stacked frame; receives this view so it can call back
   * into it.
   */
  private FaultStatusWidget faultStatusWidget;
  private HardFaultWidget hardFaultWidget;
  private BusFaultWidget busFaultWidget;
  private UsageFaultWidget usageFaultWidget;
  private MemFaultWidget memFaultWidget;
  private SecureFaultWidget secureFaultWidget;
  /**
   * Fills the register group from the stacked frame; like the status widget, it is given this
   * view.
   */
  private StackedRegsWidget2 stackedRegsWidget;

  /**
   * Each group frames one widget and starts disabled after a reset. refreshGUICortexM enables a
   * group only when its status bits report something.
   */
  private Group hardFaultGrp;
  private Group busFaultGrp;
  private Group usageFaultGrp;
  private Group memFaultGrp;
  private Group secureFaultGrp;
  private Group regGrp;

  /**
   * Parent of the three pages; its StackLayout shows one page at a time, and layout() must be
   * called on it after topControl changes.
   */
  private Composite baseComposite;
  private Composite baseCompositeUnsupported;
  private Composite baseCompositeNoDebugSession;
  private ScrolledComposite scrolledCompositeSupported;

  private Label lblUnsupportedCpu;
  private StackLayout stackLayout;
  /**
   * Shared between updateData and refreshGUI: updateData must fill it before refreshGUI reads it,
   * and refreshGUI trusts its updateOK and inFaultHandler flags.
   */
  CortexMStatus targetStatus = new CortexMStatus();

  /**
   * Create the contents of the view.
   *
   * @param parent
   *          - the parent {@link Composite}.
   */
  @Override
  public void createPartControl(Composite parent) {
    // Builds all three pages up front; later calls only switch the StackLayout's top page instead
    // of creating widgets.
    parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

    final GridLayout gl_baseComposite = new GridLayout(1, false);
    this.stackLayout = new StackLayout();
    this.baseComposite = new Composite(parent, SWT.NONE);
    this.baseComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    this.baseComposite.setLayout(this.stackLayout);

    this.baseCompositeNoDebugSession = new Composite(this.baseComposite, SWT.NONE);
    this.baseCompositeNoDebugSession.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.baseCompositeNoDebugSession.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    this.baseCompositeNoDebugSession.setLayout(gl_baseComposite);

    this.baseCompositeUnsupported = new Composite(this.baseComposite, SWT.NONE);
    this.baseCompositeUnsupported.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.baseCompositeUnsupported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    this.baseCompositeUnsupported.setLayout(gl_baseComposite);

    // Only the supported page scrolls, because its stacked groups can be taller than the view.
    this.scrolledCompositeSupported = new ScrolledComposite(this.baseComposite, SWT.V_SCROLL);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(this.scrolledCompositeSupported);
    this.scrolledCompositeSupported.setExpandHorizontal(true);
    this.scrolledCompositeSupported.setExpandVertical(true);

    final Composite baseCompositeSupported = new Composite(this.scrolledCompositeSupported, SWT.NONE);
    baseCompositeSupported.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    baseCompositeSupported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    baseCompositeSupported.setLayout(gl_baseComposite);

    createNoDebugSessionPart(this.baseCompositeNoDebugSession);
    createUnsupportedCpuPart(this.baseCompositeUnsupported);
    createSupportedCpuPart(baseCompositeSupported);

    // The minimum size is taken from the content's natural size once all groups exist. When the
    // view is smaller than that, the vertical scroll bar appears instead of the groups being
    // squeezed.
    this.scrolledCompositeSupported.setContent(baseCompositeSupported);
    this.scrolledCompositeSupported.setMinSize(baseCompositeSupported.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    // The view starts on the no-session page; handleDebugContext or handleUnsupportedContext
    // replace it once the debug context is known.
    this.stackLayout.topControl = this.baseCompositeNoDebugSession;

    // The superclass is called after the widgets exist, since it may fire context callbacks that
    // use them.
    super.createPartControl(parent);

    MCUAnalytics.registerEvent(null, "CubeIDE_viewFaultAnalyzer");
    MCUAnalytics.sendAnalyticsData();
  }

  /**
   * Group order here is the on-screen order: status line, hard, bus, usage, memory-management and
   * secure faults, then stacked registers.
   */
  private void createSupportedCpuPart(Composite parent) {
    this.faultStatusWidget = new FaultStatusWidget(parent, SWT.NONE, this);
    this.faultStatusWidget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    this.faultStatusWidget.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

    this.hardFaultGrp = new Group(parent, SWT.NONE);
    this.hardFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.hardFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.hardFaultGrp.setLayout(new GridLayout(1, false));
    this.hardFaultGrp.setText(Messages.FaultAnalyzerView_hard_fault_details);
    this.hardFaultWidget = new HardFaultWidget(this.hardFaultGrp, SWT.NONE);
    // The hard-fault group starts disabled here. The other groups are disabled the first time
    // resetGUI runs.
    this.hardFaultGrp.setEnabled(false);

    this.busFaultGrp = new Group(parent, SWT.NONE);
    this.busFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.busFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.busFaultGrp.setLayout(new GridLayout(1, false));
    this.busFaultGrp.setText(Messages.FaultAnalyzerView_bus_fault_details);
    this.busFaultWidget = new BusFaultWidget(this.busFaultGrp, SWT.NONE);

    this.usageFaultGrp = new Group(parent, SWT.NONE);
    this.usageFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.usageFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.usageFaultGrp.setLayout(new GridLayout(1, false));
    this.usageFaultGrp.setText(Messages.FaultAnalyzerView_usage_fault_details);
    this.usageFaultWidget = new UsageFaultWidget(this.usageFaultGrp, SWT.NONE);

    this.memFaultGrp = new Group(parent, SWT.NONE);
    this.memFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.memFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.memFaultGrp.setLayout(new GridLayout(1, false));
    this.memFaultGrp.setText(Messages.FaultAnalyzerView_memory_managment_fault_details);
    this.memFaultWidget = new MemFaultWidget(this.memFaultGrp, SWT.NONE);

    this.secureFaultGrp = new Group(parent, SWT.NONE);
    this.secureFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.secureFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.secureFaultGrp.setLayout(new GridLayout(1, false));
    this.secureFaultGrp.setText(Messages.FaultAnalyzerView_secure_fault_details);
    this.secureFaultWidget = new SecureFaultWidget(this.secureFaultGrp, SWT.NONE);

    this.regGrp = new Group(parent, SWT.NONE);
    this.regGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    this.regGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    this.regGrp.setLayout(new GridLayout(1, false));
    this.regGrp.setText(Messages.FaultAnalyzerView_register_content_during_fault_exception);
    this.stackedRegsWidget = new StackedRegsWidget2(this.regGrp, SWT.NONE, this);
  }

  private void createNoDebugSessionPart(Composite parent) {
    Label lbl = new Label(parent, SWT.NONE);
    lbl.setLayoutData(new GridData(132, SWT.FILL, true, true, 1, 1));
    lbl.setText(Messages.FaultAnalyzerView_NoDebugSession);
  }

  /**
   * cpuCore is still null when this runs, so the label text set here is replaced by
   * showUnsupportedCpu once a core is detected.
   */
  private void createUnsupportedCpuPart(Composite parent) {
    this.lblUnsupportedCpu = new Label(parent, SWT.NONE);
    this.lblUnsupportedCpu.setLayoutData(new GridData(132, SWT.FILL, true, false, 1, 1));
    this.lblUnsupportedCpu.setText(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, this.cpuCore));
    StyleRange styleRange = new StyleRange();
    // The glyph metrics reserve 25 pixels of width for the bullet, so the check mark does not
    // overlap the core name.
    styleRange.metrics = new GlyphMetrics(0, 0, 25);
    styleRange.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_GREEN);
    styleRange.fontStyle = SWT.BOLD;
    Bullet bullet = new Bullet(ST.BULLET_TEXT, styleRange);
    bullet.text = "\u2713"; //$NON-NLS-1$

    // This list must match the supported cases in handleDebugContext, refreshGUI and updateData;
    // the message is only correct if they agree.
    CpuCoreEnum[] supportedCpuCores = {CpuCoreEnum.Cortex_M0,
        CpuCoreEnum.Cortex_M0plus,
        CpuCoreEnum.Cortex_M3,
        CpuCoreEnum.Cortex_M4,
        CpuCoreEnum.Cortex_M7,
        CpuCoreEnum.Cortex_M23,
        CpuCoreEnum.Cortex_M33};

    StringBuilder sb = new StringBuilder();
    sb.append(Messages.FaultAnalyzerView_FeatureOnlyAvailable).append("\n"); //$NON-NLS-1$
    for (CpuCoreEnum cpuCoreEnum : supportedCpuCores) {
      sb.append(cpuCoreEnum).append("\n"); //$NON-NLS-1$
    }

    StyledText styledSupportedCpus = new StyledText(parent, SWT.READ_ONLY);
    styledSupportedCpus.setLayoutData(new GridData(132, SWT.FILL, true, true, 1, 1));
    styledSupportedCpus.setText(sb.toString());
    styledSupportedCpus.setLineBullet(1, supportedCpuCores.length, bullet);
    styledSupportedCpus.setCursor(null);// use regular pointer
    // Disabling the read-only text keeps it from taking focus or selection while it still shows
    // the list.
    styledSupportedCpus.setEnabled(false);
  }

  /**
   * No widget of this view takes the focus.
   */
  @Override
  public void setFocus() {
  }

  /**
   * Dispose the elements of the view.
   */
  @Override
  public void dispose() {
    // Releases whatever the resource manager holds for this plug-in's bundle after the view's own
    // widgets are disposed.
    super.dispose();
    SWTResourceManager.dispose(Activator.getDefault().getBundle());
  }

  /**
   * Reads four bytes of target memory at the given address and joins them little-endian. For
   * example, bytes 78 56 34 12 give 0x12345678. Returns -1 when the read yields null. With four
   * bytes the result is at most 0xFFFFFFFF, so a real register value cannot collide with -1.
   */
  private long getRegisterValue(long address) {
    MemoryByte bytes[] = readMemory("0x" + Long.toHexString(address), 4); //$NON-NLS-1$
    if (bytes == null) {
      return -1;
    }
    long resultLong = 0;
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFFL stops a negative byte from sign-extending. Each byte is shifted by 8
      // bits per index, so byte 0 is the least significant.
      resultLong += (bytes[i].getValue() & 0xFFL) << (8 * i);
    }
    return resultLong;
  }

  /**
   * Locates the exception frame from EXC_RETURN in LR and the selected stack pointer, then reads
   * the eight stacked words. Returns null if LR or SP cannot be evaluated or parsed. Individual
   * words that cannot be read come back as -1.
   */
  private StackFrame getStackFrame() {
    StackFrame frame = new StackFrame();
    long sp = 0;
    long stackFrameOffsetR0 = 0;
    String strLR = evaluateExpression("$lr"); //$NON-NLS-1$
    if (strLR == null) {
      return null;
    }
    long lr = 0;
    try {
      // The debugger may answer in hex with a 0x prefix or in decimal. Any other form throws on
      // parsing, and the frame is then reported as unavailable.
      if (strLR.startsWith("0x")) { //$NON-NLS-1$
        lr = Long.parseLong(strLR.substring(2), 16);
      } else {
        lr = Long.parseLong(strLR);
      }
    } catch (Exception e) {
      return null;
    }
    // The SPSEL bit of EXC_RETURN says whether the faulting context used the process stack. That
    // choice decides which stack pointer holds the frame.
    boolean inPSP = ((lr & CortexMFaultConstants.EXC_RETURN_SPSEL_MASK) != 0);
    if (ArmArchitecture.ARMv8_M.equals(cpuCore.getArmArchitecture())) {
      /* The values of bit 0, bit 5, and bit 6 of this register are used to work out correct stacking. */
      boolean toSecure = ((lr & CortexMFaultConstants.EXC_RETURN_S_MASK) != 0);
      boolean dcrs = ((lr & CortexMFaultConstants.EXC_RETURN_DCRS_MASK) != 0);
      boolean es = ((lr & CortexMFaultConstants.EXC_RETURN_ES_MASK) != 0);
      // On ARMv8-M, a return to Secure state where either DCRS or ES is clear places 0x28 bytes,
      // which is ten 32-bit words, of extra context below R0. R0 is then read at SP plus 0x28
      // instead of at SP.
      if (toSecure && (!dcrs || !es)) {
        stackFrameOffsetR0 = 0x28;
      }
    }

    String strSP = null;
    if (inPSP) {
      strSP = evaluateExpression("$PSP"); //$NON-NLS-1$
      if (strSP != null) {
        // Some debuggers answer "void" for the upper-case register name; the lower-case name is
        // then tried. If that also fails, the null check below ends the read.
        if (strSP.equalsIgnoreCase("void")) { //$NON-NLS-1$
          strSP = evaluateExpression("$psp"); //$NON-NLS-1$
        }
      }
    } else {
      strSP = evaluateExpression("$sp"); //$NON-NLS-1$
    }
    if (strSP == null) {
      return null;
    }
    try {
      if (strSP.startsWith("0x")) { //$NON-NLS-1$
        sp = Long.parseLong(strSP.substring(2), 16);
      } else {
        sp = Long.parseLong(strSP);
      }
    } catch (Exception e) {
      return null;
    }
    frame.sp = sp;
    frame.pspUsed = inPSP;
    // The basic frame is eight consecutive words: R0, R1, R2, R3, R12, LR, PC and PSR at offsets
    // 0x0 through 0x1C from the R0 position.
    frame.R0 = getRegisterValue(sp + stackFrameOffsetR0 + 0x0);
    frame.R1 = getRegisterValue(sp + stackFrameOffsetR0 + 0x4);
    frame.R2 = getRegisterValue(sp + stackFrameOffsetR0 + 0x8);
    frame.R3 = getRegisterValue(sp + stackFrameOffsetR0 + 0xC);
    frame.R12 = getRegisterValue(sp + stackFrameOffsetR0 + 0x10);
    frame.LR = getRegisterValue(sp + stackFrameOffsetR0 + 0x14);
    frame.PC = getRegisterValue(sp + stackFrameOffsetR0 + 0x18);
    frame.PSR = getRegisterValue(sp + stackFrameOffsetR0 + 0x1C);
    return frame;
  }

  /**
   * True only for the five fault exception numbers. The cast to int is harmless because the value
   * has already been masked by VECT_ACTIVE_MASK.
   */
  private boolean inFaultHandler(long exception) {
    switch ((int) exception) {
      case CortexMFaultConstants.HARD_FAULT:
      case CortexMFaultConstants.MEMMANAGE_FAULT:
      case CortexMFaultConstants.BUS_FAULT:
      case CortexMFaultConstants.USAGE_FAULT:
      case CortexMFaultConstants.SECURE_FAULT:
        return true;
      default:
        break;
    }
    return false;
  }

  /**
   * Clears every widget and disables every group, including the register group. After this, only
   * refreshGUICortexM turns groups back on.
   */
  private void resetGUI() {
    this.faultStatusWidget.reset();
    this.busFaultWidget.reset();
    this.hardFaultWidget.reset();
    this.memFaultWidget.reset();
    this.secureFaultWidget.reset();
    this.usageFaultWidget.reset();
    this.stackedRegsWidget.reset();
    this.hardFaultGrp.setEnabled(false);
    this.busFaultGrp.setEnabled(false);
    this.memFaultGrp.setEnabled(false);
    this.secureFaultGrp.setEnabled(false);
    this.usageFaultGrp.setEnabled(false);
    this.regGrp.setEnabled(false);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleResume() {
    // Once the target runs, the values read at the last stop are stale, so they are cleared rather
    // than kept.
    resetGUI();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleUnsupportedContext() {
    resetGUI();
    this.stackLayout.topControl = this.baseCompositeNoDebugSession;
    this.baseComposite.layout();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleDebugContext() {
    // Resets first, then picks the page from the core. Data is read only when the target is
    // suspended, because registers cannot be sampled while it runs.
    resetGUI();
    this.cpuCore = getCpuCore();
    if (this.cpuCore != null) {
      switch (this.cpuCore) {
        case Cortex_M0:
        case Cortex_M0plus:
        case Cortex_M3:
        case Cortex_M4:
        case Cortex_M7:
        case Cortex_M23:
        case Cortex_M33:
          this.stackLayout.topControl = this.scrolledCompositeSupported;
          // The exclude flag stops the grid from reserving space for the hidden secure group on
          // ARMv8-M-less cores; setVisible alone would leave a gap.
          if (this.cpuCore.getArmArchitecture().equals(ArmArchitecture.ARMv8_M)) {
            ((GridData) this.secureFaultGrp.getLayoutData()).exclude = false;
            this.secureFaultGrp.setVisible(true);
          } else {
            ((GridData) this.secureFaultGrp.getLayoutData()).exclude = true;
            this.secureFaultGrp.setVisible(false);
          }
          if (targetSuspended()) {
            // updateData must run before refreshGUI because refreshGUI only reads the cached
            // targetStatus.
            updateData();
            refreshGUI();
          }
          this.baseComposite.layout();
          break;
        // Cortex-M1 is listed explicitly but falls through to the unsupported page, like any core
        // not named above.
        case Cortex_M1:
        default:
          showUnsupportedCpu();
          break;
      }
    } else {
      showUnsupportedCpu();
    }
  }

  private void showUnsupportedCpu() {
    this.lblUnsupportedCpu
        .setText(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, this.cpuCore == null ? EMPTY_STRING : this.cpuCore));
    // The label's parent is laid out again because the new text can change the label's width.
    this.lblUnsupportedCpu.getParent().layout();
    this.stackLayout.topControl = this.baseCompositeUnsupported;
    this.baseComposite.layout();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleExited() {
    // do nothing
  }

  /**
   * Returns true only when the active launch configuration is of the MCU debug launch type. Any
   * exception, such as a null configuration causing getType to fail, also yields false.
   */
  private boolean isEmbeddedLaunch() {
    try {
      ILaunchConfiguration config = getContextManager().getActiveLaunchConfiguration();
      ILaunchConfigurationType type = config.getType();
      if (!type.getIdentifier().equals("com.st.stm32cube.ide.mcu.debug.launch.launchConfigurationType")) //$NON-NLS-1$
      {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  private CpuCoreEnum getCpuCore() {
    if (isEmbeddedLaunch()) {
      ILaunchConfiguration launchConfig = getContextManager().getActiveLaunchConfiguration();
      if (launchConfig != null) {
        // An empty Optional, meaning the configuration names no core, becomes null and leads to
        // the unsupported page.
        return MCUDebugPlugin.getCpuCoreFromConfig(launchConfig).orElse(null);
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void refreshGUI() {
    // Only the seven supported cores are refreshed; other cores leave the widgets as resetGUI left
    // them.
    switch (this.cpuCore) {
      case Cortex_M23:
      case Cortex_M33:
      case Cortex_M0:
      case Cortex_M0plus:
      case Cortex_M3:
      case Cortex_M4:
      case Cortex_M7:
        // 32-bit cortex-M
        refreshGUICortexM();
        break;
      default:
        // not supported
        break;
    }

  }

  private void refreshGUICortexM() {
    // Nothing is drawn when the last read failed. When the target is not in a fault handler, the
    // status widget is told there is no fault: vector 0 and no frame.
    if (this.targetStatus.updateOK()) {
      if (this.targetStatus.inFaultHandler()) {
        StackFrame stackFrame = this.targetStatus.getStackFrame();
        // Fault Status
        this.faultStatusWidget.setFault((int) this.targetStatus.getActiveVector(), stackFrame);
        // HardFaultStatus
        long hfsr = this.targetStatus.getHFSR();
        // A forced hard fault, meaning one escalated from another fault, is the only hard-fault
        // condition that enables the hard-fault group. The VECTBL and DEBUGEVT flags are shown but
        // do not enable it.
        boolean escalated = (hfsr & CortexMFaultConstants.FORCED_MASK) != 0;
        this.hardFaultWidget.setBtnFORCED(escalated);
        boolean vectbl = (hfsr & CortexMFaultConstants.VECTBL_MASK) != 0;
        this.hardFaultWidget.setBtnVECTBL(vectbl);
        boolean debugevt = (hfsr & CortexMFaultConstants.DEBUGEVT_MASK) != 0;
        this.hardFaultWidget.setBtnDEBUGEV(debugevt);
        if (escalated) {
          this.hardFaultGrp.setEnabled(true);
        }
        // BusFaultStatus
        long cfsr = this.targetStatus.getCFSR();
        boolean ibusError = (cfsr & CortexMFaultConstants.SCB_CFSR_IBUSERR_MASK) != 0;
        this.busFaultWidget.setBtnIBUSERR(ibusError);
        boolean preciseError = (cfsr & CortexMFaultConstants.SCB_CFSR_PRECISERR_MASK) != 0;
        this.busFaultWidget.setBtnPRECISERR(preciseError);
        boolean impreciseError = (cfsr & CortexMFaultConstants.SCB_CFSR_IMPRECISERR_MASK) != 0;
        this.busFaultWidget.setBtnIMPRECISERR(impreciseError);
        boolean unstkError = (cfsr & CortexMFaultConstants.SCB_CFSR_UNSTKERR_MASK) != 0;
        this.busFaultWidget.setBtnUNSTKERR(unstkError);
        boolean stkError = (cfsr & CortexMFaultConstants.SCB_CFSR_STKERR_MASK) != 0;
        this.busFaultWidget.setBtnSTKERR(stkError);
        boolean lspError = (cfsr & CortexMFaultConstants.SCB_CFSR_LSPERR_MASK) != 0;
        this.busFaultWidget.setBtnLSPERR(lspError);
        boolean bfarvalid = (cfsr & CortexMFaultConstants.SCB_CFSR_BFARVALID_MASK) != 0;
        this.busFaultWidget.setBtnBFARVALID(bfarvalid);
        long bfar = this.targetStatus.getBFAR();
        // The address is shown even when BFARVALID is clear. A failed read stored -1, which
        // Long.toHexString prints as sixteen f digits.
        this.busFaultWidget.setBFAR("0x" + Long.toHexString(bfar)); //$NON-NLS-1$
        if (ibusError || preciseError || impreciseError || unstkError || stkError || lspError || bfarvalid) {
          this.busFaultGrp.setEnabled(true);
        }
        // MemManageFault
        boolean iaccviol = (cfsr & CortexMFaultConstants.SCB_CFSR_IACCVIOL_MASK) != 0;
        this.memFaultWidget.setBtnIACCVIOL(iaccviol);
        boolean daccviol = (cfsr & CortexMFaultConstants.SCB_CFSR_DACCVIOL_MASK) != 0;
        this.memFaultWidget.setBtnDACCVIOL(daccviol);
        boolean munstkerr = (cfsr & CortexMFaultConstants.SCB_CFSR_MUNSTKERR_MASK) != 0;
        this.memFaultWidget.setBtnMUNSTKERR(munstkerr);
        boolean mstkerr = (cfsr & CortexMFaultConstants.SCB_CFSR_MSTKERR_MASK) != 0;
        this.memFaultWidget.setBtnMSTKERR(mstkerr);
        boolean mlsperr = (cfsr & CortexMFaultConstants.SCB_CFSR_MLSPERR_MASK) != 0;
        this.memFaultWidget.setBtnMLSPERR(mlsperr);
        boolean mmfarvalid = (cfsr & CortexMFaultConstants.SCB_CFSR_MMARVALID_MASK) != 0;
        this.memFaultWidget.setBtnMMFARVALID(mmfarvalid);
        long mmfar = this.targetStatus.getMMFAR();
        this.memFaultWidget.setMEMFAR("0x" + Long.toHexString(mmfar)); //$NON-NLS-1$
        if (iaccviol || daccviol || munstkerr || mstkerr || mlsperr || mmfarvalid) {
          this.memFaultGrp.setEnabled(true);
        }
        // Usage Fault
        boolean undefinstr = (cfsr & CortexMFaultConstants.SCB_CFSR_UNDEFINSTR_MASK) != 0;
        this.usageFaultWidget.setBtnUNDEFINSTR(undefinstr);
        boolean invstate = (cfsr & CortexMFaultConstants.SCB_CFSR_INVSTATE_MASK) != 0;
        this.usageFaultWidget.setBtnINVSTATE(invstate);
        boolean invpc = (cfsr & CortexMFaultConstants.SCB_CFSR_INVPC_MASK) != 0;
        this.usageFaultWidget.setBtnINVPC(invpc);
        boolean nocp = (cfsr & CortexMFaultConstants.SCB_CFSR_NOCP_MASK) != 0;
        this.usageFaultWidget.setBtnNOCP(nocp);
        boolean unaligned = (cfsr & CortexMFaultConstants.SCB_CFSR_UNALIGNED_MASK) != 0;
        this.usageFaultWidget.setBtnUNALIGNED(unaligned);
        boolean divbyzero = (cfsr & CortexMFaultConstants.SCB_CFSR_DIVBYZERO_MASK) != 0;
        this.usageFaultWidget.setBtnDIVBYZERO(divbyzero);
        if (undefinstr || invstate || invpc || nocp || unaligned || divbyzero) {
          this.usageFaultGrp.setEnabled(true);
        }
        // Security Fault Info
        if (this.cpuCore.getArmArchitecture().equals(ArmArchitecture.ARMv8_M)) {
          long sfar = this.targetStatus.getSFAR();
          this.secureFaultWidget.setSFAR("0x" + Long.toHexString(sfar)); //$NON-NLS-1$
          long sfsr = this.targetStatus.getSFSR();

          boolean lserr = (sfsr & CortexMFaultConstants.SCB_SFSR_LSERR_MASK) != 0;
          this.secureFaultWidget.setBtnLSERR(lserr);

          boolean sfarvalid = (sfsr & CortexMFaultConstants.SCB_SFSR_SFARVALID_MASK) != 0;
          this.secureFaultWidget.setBtnSFARVALID(sfarvalid);
          // The SFARVALID bit drives two widget flags, the valid marker and the SFAR field.
          this.secureFaultWidget.setBtnSFAR(sfarvalid);

          boolean lsperr = (sfsr & CortexMFaultConstants.SCB_SFSR_LSPERR_MASK) != 0;
          this.secureFaultWidget.setBtnLSPERR(lsperr);

          boolean invtran = (sfsr & CortexMFaultConstants.SCB_SFSR_INVTRAN_MASK) != 0;
          this.secureFaultWidget.setBtnINVTRAN(invtran);

          boolean auviol = (sfsr & CortexMFaultConstants.SCB_SFSR_AUVIOL_MASK) != 0;
          this.secureFaultWidget.setBtnAUVIOL(auviol);

          boolean inver = (sfsr & CortexMFaultConstants.SCB_SFSR_INVER_MASK) != 0;
          this.secureFaultWidget.setBtnINVER(inver);

          boolean invis = (sfsr & CortexMFaultConstants.SCB_SFSR_INVIS_MASK) != 0;
          this.secureFaultWidget.setBtnINVIS(invis);

          boolean invep = (sfsr & CortexMFaultConstants.SCB_SFSR_INVEP_MASK) != 0;
          this.secureFaultWidget.setBtnINVEP(invep);
          if (lserr || sfarvalid || lsperr || invtran || auviol || inver || invis || invep) {
            this.secureFaultGrp.setEnabled(true);
          }
        }
        // The register group is enabled whenever a fault handler is active. The frame may be null
        // if the stack pointer could not be read.
        this.stackedRegsWidget.setStackedRegs(stackFrame, this.cpuCore);
        this.regGrp.setEnabled(true);
      } else {
        this.faultStatusWidget.setFault(0, null);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void updateData() {
    // A null core means no supported launch, so targetStatus is left untouched.
    if (this.cpuCore == null) {
      return;
    }
    switch (this.cpuCore) {
      case Cortex_M23:
      case Cortex_M33:
      case Cortex_M0:
      case Cortex_M0plus:
      case Cortex_M3:
      case Cortex_M4:
      case Cortex_M7:
        // 32-bit cortex-M
        updateDataCortexM();
        break;
      default:
        // not supported
        break;
    }
  }

  private void updateDataCortexM() {
    // Hard coded memory map of the System Control Block
    long sfar = 0, sfsr = 0;
    // Each address is read one word at a time through getRegisterValue, so any failed read appears
    // as -1.
    long icsr = getRegisterValue(CortexMFaultConstants.SCB_ICSR);// ICSR ( Interrupt Control and State Register)
    long hfsr = getRegisterValue(CortexMFaultConstants.SCB_HFSR);// HFSR (Hard Fault Status Register)
    long cfsr = getRegisterValue(CortexMFaultConstants.SCB_CFSR);// CFSR (Configurable Fault Status Register)
    long bfar = getRegisterValue(CortexMFaultConstants.SCB_BFAR);// BFAR (Bus Fault Address Register)
    long mmfar = getRegisterValue(CortexMFaultConstants.SCB_MMFAR);// MMFAR (MemManage Fault Address Register)
    switch (this.cpuCore) {
      case Cortex_M23:
      case Cortex_M33:
        // Only the ARMv8-M cores read the secure fault registers; for the others SFAR and SFSR
        // stay 0.
        sfar = getRegisterValue(CortexMFaultConstants.SCB_SFAR);// SFAR (Sec Fault Address Register)
        sfsr = getRegisterValue(CortexMFaultConstants.SCB_SFSR);// SFSR (Sec Fault Status Register)
        break;
      default:
        break;
    }
    // Only ICSR, HFSR and CFSR must be readable for the update to count. A failed BFAR or MMFAR
    // read is stored as -1 and shown in hex.
    if (-1 != icsr && -1 != hfsr && -1 != cfsr) {
      this.targetStatus.setUpdateOK(true);
    } else {
      this.targetStatus.setUpdateOK(false);
      return;
    }
    // The masked ICSR field gives the number of the exception now active, which is compared with
    // the fault exception numbers.
    long activeVector = icsr & CortexMFaultConstants.VECT_ACTIVE_MASK;
    if (inFaultHandler(activeVector)) {
      this.targetStatus.setInFaultHandler(true);
      this.targetStatus.setActiveVector(activeVector);
      this.targetStatus.setICSR(icsr);
      this.targetStatus.setHFSR(hfsr);
      this.targetStatus.setCFSR(cfsr);
      this.targetStatus.setBFAR(bfar);
      this.targetStatus.setMMFAR(mmfar);
      this.targetStatus.setSFAR(sfar);
      this.targetStatus.setSFSR(sfsr);
      // The frame is read only inside a fault handler. Outside one, the earlier frame and register
      // values stay in targetStatus, but refreshGUICortexM does not read them because the flag is
      // false.
      StackFrame stackFrame = getStackFrame();
      this.targetStatus.setStackFrame(stackFrame);
    } else {
      this.targetStatus.setInFaultHandler(false);
    }
  }
}
