/*
 * Shows nine saved registers in a name/value table, with a description pane below it and a
 * vertical sash between them. setStackedRegs fills the value column from a StackFrame and labels
 * sp with the stack pointer in use. It also selects the sp row and shows its description, which
 * depends on the CPU core passed in that call. Selecting any row shows that register's
 * description. Double-clicking the lr or pc row parses its hex value and opens an editor at that
 * address for the view's active launch configuration. reset clears the values and the description
 * and disables the table.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.common.ecosystemintegration.core.CpuCoreEnum;
import com.st.stm32cube.ide.common.ui.exposed.UiHelper;
import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;
import com.st.stm32cube.ide.mcu.debug.ui.views.DebugContextManager;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class StackedRegsWidget2 extends Composite{
	private FaultAnalyzerView view;
	private Table table;
	private TableItem regSp;
	private TableItem regR0;
	private TableItem regR1;
	private TableItem regR2;
	private TableItem regR12;
	private TableItem regR3;
	private TableItem regLR;
	private TableItem regPC;
	private TableItem regPSR;
	private SashForm sashForm;
	private Text txtDescr;
	/**
	 * Set only by setStackedRegs and read by setDescription for the sp row; it stays null until
	 * the first call.
	 */
	private CpuCoreEnum cpuCore;
	
	//table item indexes 
	private final static int TABLE_INDEX_SP		= 0;
	/**
	 * These must match the order in which the constructor creates the TableItems, because the
	 * table's selection index is compared against them; a mismatch shows the wrong description and
	 * opens the editor from the wrong row.
	 */
	private final static int TABLE_INDEX_R0		= 1;
	private final static int TABLE_INDEX_R1		= 2;
	private final static int TABLE_INDEX_R2		= 3;
	private final static int TABLE_INDEX_R3		= 4;
	private final static int TABLE_INDEX_R12	= 5;
	private final static int TABLE_INDEX_LR		= 6;
	private final static int TABLE_INDEX_PC		= 7;
	private final static int TABLE_INDEX_PSR	= 8;	
	/**
	 * Shown in the value column when a register value is -1 or no frame was given.
	 */
	private final static String DATA_NOT_AVAILABLE = Messages.StackedRegsWidget2_DATA_NOT_AVAILABLE;
	/**
	 * Create the composite.
	 */
	public StackedRegsWidget2(Composite parent, int style, FaultAnalyzerView view) {
		super(parent, style);
		this.view = view;
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		sashForm = new SashForm(this, SWT.VERTICAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		table = new Table(sashForm, SWT.FULL_SELECTION);
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A switch on cpuCore while it is still null throws; the catch discards any
				// exception, so the description then stays unchanged.
				try {
				int indexSel = table.getSelectionIndex();
				setDescription(indexSel);
				}catch (Exception e1) {
					//do nothing 
				}
				
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// The double-click uses the row that the preceding click selected; with no
				// selection the index is -1, which matches neither lr nor pc.
				int clickIndex = table.getSelectionIndex();
				if(TABLE_INDEX_LR == clickIndex) {
					// Column 1 holds the value text, such as "0x20000000", or DATA_NOT_AVAILABLE,
					// which fails to parse in openEditor and is ignored.
					String address = regLR.getText(1); 
					openEditor(address);
				}else if (TABLE_INDEX_PC == clickIndex) {
					String address = regPC.getText(1); 
					openEditor(address);
				}
				
			}
		});
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		TableColumn tblclmnName = new TableColumn(table, SWT.NONE);
		tblclmnName.setWidth(80);
		tblclmnName.setText(Messages.StackedRegsWidget2_name);
		
		TableColumn tblclmnValue = new TableColumn(table, SWT.NONE);
		tblclmnValue.setWidth(251);
		tblclmnValue.setText(Messages.StackedRegsWidget2_value);
		
		// One image object is shared by all nine rows.
		Image registerGif = SWTResourceManager.getImage(Activator.getDefault().getBundle(),"register.gif");
		
		regSp = new TableItem(table, SWT.NONE);
		regSp.setText("sp");
		regSp.setImage(registerGif);
		
		regR0 = new TableItem(table, SWT.NONE);
		regR0.setText("r0");
		regR0.setImage(registerGif);
		
		regR1 = new TableItem(table, SWT.NONE);
		regR1.setText("r1");
		regR1.setImage(registerGif);
		
		regR2 = new TableItem(table, SWT.NONE);
		regR2.setText("r2");
		regR2.setImage(registerGif);
		
		regR3 = new TableItem(table, SWT.NONE);
		regR3.setText("r3");
		regR3.setImage(registerGif);
		
		regR12 = new TableItem(table, SWT.NONE);
		regR12.setText("r12");
		regR12.setImage(registerGif);
		
		regLR = new TableItem(table, SWT.NONE);
		regLR.setText("lr");
		regLR.setImage(registerGif);
		
		regPC = new TableItem(table, SWT.NONE);
		regPC.setText("pc");
		regPC.setImage(registerGif);
		
		regPSR = new TableItem(table, SWT.NONE);
		regPSR.setText("xpsr");
		regPSR.setImage(registerGif);
		
		txtDescr = new Text(sashForm, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		txtDescr.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		
		// The table gets two thirds of the height and the description one third; there must be
		// exactly one weight for each of the sash's two children.
		sashForm.setWeights(new int[] {2, 1});

	}
	
	/**
	 * Maps a row index to its message. For Cortex_M23 and Cortex_M33 the sp row adds a second
	 * message after a CRLF, and any other index, including -1, clears the text.
	 */
	private void setDescription(int regIndex){
		
		switch (regIndex) {
		case TABLE_INDEX_SP:
			switch (cpuCore) {
			case Cortex_M23:
			case Cortex_M33:
				txtDescr.setText(Messages.StackedRegsWidget2_description_The_value_of_sp + "\r\n" + Messages.StackedRegsWidget2_description_The_value_of_sp_limit); //$NON-NLS-1$
				break;
			default:
				txtDescr.setText(Messages.StackedRegsWidget2_description_The_value_of_sp);
			}
			break;
		case TABLE_INDEX_R0:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_r0_register);
			break;
		case TABLE_INDEX_R1:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_r1_register);
			break;
		case TABLE_INDEX_R2:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_r2_register);
			break;
		case TABLE_INDEX_R3:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_r3_register);
			break;
		case TABLE_INDEX_R12:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_r12_register);
			break;
		case TABLE_INDEX_LR:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_link_register);
			break;
		case TABLE_INDEX_PC:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_pc);
			break;
		case TABLE_INDEX_PSR:
			txtDescr.setText(Messages.StackedRegsWidget2_description_the_value_of_the_status_register);
			break;
		default:
			txtDescr.setText(""); //$NON-NLS-1$
			break;
		}
		
	}

	public void setStackedRegs(StackFrame stackFrame, CpuCoreEnum cpu) {
		
		// Clearing first keeps no value or sp label from an earlier frame; cpuCore must be stored
		// before setDescription reads it below.
		reset();
		
		cpuCore = cpu;
		
		if (stackFrame != null) {
			table.setEnabled(true);
			// pspUsed chooses "sp (PSP)" or "sp (MSP)", and reset restores the plain "sp".
			if(stackFrame.pspUsed) {
				regSp.setText("sp (PSP)"); //$NON-NLS-1$
			}else {
				regSp.setText("sp (MSP)"); //$NON-NLS-1$
			}
			 table.setSelection(TABLE_INDEX_SP);
			 setDescription(TABLE_INDEX_SP);
			// -1 marks a value as unavailable; any other value is shown as lowercase hex with a 0x
			// prefix, for example 536870912 becomes "0x20000000".
			regSp.setText(1,stackFrame.sp != -1 ? "0x" + Long.toString(stackFrame.sp, 16) : DATA_NOT_AVAILABLE );
			regR0.setText(1,stackFrame.R0 != -1 ? "0x" + Long.toString(stackFrame.R0, 16) : DATA_NOT_AVAILABLE );
			regR1.setText(1, stackFrame.R1 != -1 ? "0x" + Long.toString(stackFrame.R1, 16) : DATA_NOT_AVAILABLE );
			regR2.setText(1, stackFrame.R2 != -1 ? "0x" + Long.toString(stackFrame.R2, 16) : DATA_NOT_AVAILABLE );
			regR3.setText(1,stackFrame.R3 != -1 ? "0x" + Long.toString(stackFrame.R3, 16) : DATA_NOT_AVAILABLE );
			regR12.setText(1, stackFrame.R12 != -1 ? "0x" + Long.toString(stackFrame.R12, 16) : DATA_NOT_AVAILABLE );
			regLR.setText(1, stackFrame.LR != -1 ? "0x" + Long.toString(stackFrame.LR, 16) : DATA_NOT_AVAILABLE );
			regPC.setText(1, stackFrame.PC != -1 ? "0x" + Long.toString(stackFrame.PC, 16) : DATA_NOT_AVAILABLE );
			regPSR.setText(1, stackFrame.PSR != -1 ? "0x" + Long.toString(stackFrame.PSR, 16) : DATA_NOT_AVAILABLE );
		} else {
			// A disabled table accepts no selection or double-click; the sp name stays the plain
			// "sp" set by reset, and the description stays empty.
			table.setEnabled(false);
			regSp.setText(1, DATA_NOT_AVAILABLE );
			regR0.setText(1, DATA_NOT_AVAILABLE );
			regR1.setText(1, DATA_NOT_AVAILABLE );
			regR2.setText(1, DATA_NOT_AVAILABLE );
			regR3.setText(1, DATA_NOT_AVAILABLE );
			regR12.setText(1,DATA_NOT_AVAILABLE );
			regLR.setText(1, DATA_NOT_AVAILABLE );
			regPC.setText(1, DATA_NOT_AVAILABLE );
			regPSR.setText(1, DATA_NOT_AVAILABLE );
		}
		
	}

	/**
	 * Leaves cpuCore as it was; only the value texts, the sp name and the description are cleared.
	 */
	public void reset() {
		table.setEnabled(false);
		txtDescr.setText(""); //$NON-NLS-1$
		regSp.setText("sp"); //$NON-NLS-1$
		regSp.setText(1, ""); //$NON-NLS-1$
		regR0.setText(1, ""); //$NON-NLS-1$
		regR1.setText(1, ""); //$NON-NLS-1$
		regR2.setText(1, ""); //$NON-NLS-1$
		regR3.setText(1, ""); //$NON-NLS-1$
		regR12.setText(1, ""); //$NON-NLS-1$
		regLR.setText(1, ""); //$NON-NLS-1$
		regPC.setText(1, ""); //$NON-NLS-1$
		regPSR.setText(1, ""); //$NON-NLS-1$
	}
	
	
	/**
	 * Strips a leading "0x" and parses the rest as hex, so "0x8000abc" gives 134220476. That
	 * address and the active launch configuration are then passed to UiHelper. Any exception,
	 * whether from parsing DATA_NOT_AVAILABLE or from the context manager or helper, is discarded,
	 * so the double-click then does nothing.
	 */
	private void openEditor(String address) {
		address = address.startsWith("0x") ? address.substring(2, address.length()) : address; //$NON-NLS-1$
		try {
			long addressVal = Long.parseLong(address,16);
			DebugContextManager cm = view.getContextManager();
			ILaunchConfiguration config = cm.getActiveLaunchConfiguration();
		UiHelper.openEditorOnAddress(config, addressVal);
		} catch (Exception e) {
			//cannot parse the address as long
		}
	}

	
	

}
