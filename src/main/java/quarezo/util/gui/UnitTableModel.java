/*
 * Supplies a read-only Swing table model that lists monitored units of one unit class at a time,
 * with one row per unit. A static initializer turns the per-class parallel arrays of header names,
 * ids and widths into `Column` lists stored in the static `columnsMap`, which every instance
 * shares. `setUnitClass` must run before the table asks for columns or values: it copies the
 * class's list, drops fixed and hidden columns, and hands the rest to `setActive`. `getValueAt`
 * then maps each active column id to a unit property, and `setSortColumn` and `packWidths` update
 * the sort flags and widths on those same `Column` objects.
 */
package quarezo.util.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.util.FormatUtils;

public class UnitTableModel extends AbstractTableModel {

	/* description of a table column */
	public static class Column  {
		/**
		 * `id` is the key that `getValueAt` switches on, while `name` is only the header text.
		 */
		String id, name;
		/**
		 * Starts from the static width table and is overwritten by `packWidths` with measured
		 * pixel widths.
		 */
		int width;
		/**
		 * Set only for index 0 by the static initializer; fixed columns are left out of the active
		 * list and returned by `getFixedColumns` instead.
		 */
		boolean fixed;
		/**
		 * Hidden columns are excluded from both the active list and `getFixedColumns`.
		 */
		boolean hidden;
		/**
		 * Index within whichever list last renumbered it (`setActive` or `setColumnsForClass`);
		 * `setSortColumn` matches on this value.
		 */
		int position;
		boolean sorted;
		boolean desc;

		public Column() {}

		public Column(String id, String name, int width) {
			this.name=name;
			this.id=id;
			this.width=width;
		}
		
		public boolean isSorted() {
			return sorted;
		}
		public void setSorted(boolean sorted) {
			this.sorted = sorted;
		}
		public boolean isDesc() {
			return desc;
		}
		public void setDesc(boolean desc) {
			this.desc = desc;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public boolean isFixed() {
			return fixed;
		}
		public void setFixed(boolean fixed) {
			this.fixed = fixed;
		}
		public boolean isHidden() {
			return hidden;
		}
		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
	}

	/**
	 * Each class has three parallel arrays where entry i of names, ids and widths forms one
	 * column; the static initializer indexes ids and widths by the names length, so a shorter ids
	 * or widths array fails class loading with an index error.
	 */
	private static String[] sapCols=new String[] { "SID","Sys No","Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan","SAP Vers","SP Lvl","SAP Kernel","Patch Lvl", "JS","FS","WL","SP","JB", "Uptime", "Active Users","Next Maintenance Window" };
	private static String[] sapIds=new String[] { "sid","sysno","name","groups","hostname","ip", "lastOk", "alarmPlan","sapver","splvl","kernel","patch", "js","fs","wl","sp","jb", "uptime", "activeUsers","nmw" };
	private static int[] sapW=new int[] {        20,     15,       100,       100,       75,    75,         110,           120,       20,     25,       25,   25,  25, 25,  25, 25, 25,      25,            43,              130 };
	private static String[] ccmsCols=new String[] { "SID","Sys No","Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan","Time Offset", "Low SAP Version","Next Maintenance Window" };
	private static String[] ccmsIds=new String[] { "sid","sysno","name","groups","hostname","ip", "lastOk", "alarmPlan","timeoffset", "oldSystem","nmw" };
	private static int[] ccmsW=new int[] {        20,     30,       100,       100,     75,   75,         110,     300,           50,            75,      130 };
	private static String[] pingCols=new String[] { "Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan","Avg RT", "Ports","Cat","Rol", "Imp","Contract","Next Maintenance Window" };
	private static String[] pingIds=new String[] { "name","groups","hostname","ip", "lastOk", "alarmPlan","avrt", "ports","cat","rol", "imp","con","nmw" };
	private static int[] pingW=new int[] {         100,     100,         75,   75,         110,     100,            50,      50,   25,   25,    25,    25,      130};
	private static String[] logshipCols=new String[] { "Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan","Delta (min)",  "DB Type", "Log Ship", "Mirror", "Gen SQL", "Next Maintenance Window" };
	private static String[] logshipIds=new String[] { "name","groups","hostname","ip", "lastOk", "alarmPlan","delta",  "dbtype", "logship", "mirror", "gensql", "nmw" };
	private static int[] logshipW=new int[] {         100,     100,         75,   75,         110,     100,             70,    70,               25,   25,   25,      130};
	private static String[] ftpCols=new String[] { "Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan","Next Maintenance Window" };
	private static String[] ftpIds=new String[] { "name","groups","hostname","ip", "lastOk", "alarmPlan","nmw" };
	private static int[] ftpW=new int[] {         100,     100,         75,   75,         110,     100,      130};
	private static String[] snmpCols=new String[] { "Unit Name","Groups","Host Name","IP Address", "Last OK", "Alarm Plan", "SNMP", "PR", "FS", "DELL", "ESXi", "OID", "SU", "Temp. C", "Uptime", "OS Version", "Next Maintenance Window" };
	private static String[] snmpIds=new String[] { "name","groups","hostname","ip", "lastOk", "alarmPlan", "snmp", "rp", "fs", "dess", "esxi", "oid", "su", "tempc", "uptime", "osversion", "nmw" };
	private static int[] snmpW=new int[] {         200,     100,         75,   75,         110,           150,      25,   25,   25,     25,    25,    25,    25,      25,      25,          200,              130};
	private static String[] logCols=new String[] { "Unit Name","Groups", "File Name", "Last OK", "Alarm Plan","Next Maintenance Window" };
	private static String[] logIds=new String[] { "name","groups",   "filename", "lastOk", "alarmPlan","nmw" };
	private static int[] logW=new int[] {         100,     100,            400,        110,           100,      130};
	private static String[] httpCols=new String[] { "Unit Name","Groups","Host Name","IP Address", "Request", "Last OK", "Alarm Plan","Average Response Time (sec)", "Next Maintenance Window" };
	private static String[] httpIds=new String[] { "name","groups","hostname","ip", "request", "lastOk", "alarmPlan","avgrt", "nmw" };
	private static int[] httpW=new int[] {         100,     100,         75,   75,         400,      110,    100,             10,      130};
	private static String[] osisCols=new String[] { "SID",        "Unit Name","Groups",          "Interface",                  "Receive", "Processing", "Send", "Last OK", "Alarm Plan", "Processes", "System", "Ver.",   "Next Maintenance Window" };
	private static String[] osisIds=new String[] { "sid",       "name","groups",               "interface",                  "receive", "processing", "send", "lastOk", "alarmPlan", "processes", "system", "ver", "nmw" };
	private static int[] osisW=new int[] {           20,             100,         100,                      100,                      50,       100,         50,     150,          100,         25,        25,         25,     130};

	/**
	 * Holds the same `Column` objects as `columnsMap`, so width, sort and position changes made
	 * here are visible through the class lists too.
	 */
	private List<Column> active;           // columns for table view (with correct order)
	/**
	 * Key into `columnsMap` for `getClassColumns`, `getFixedColumns` and `setColumnsForClass`.
	 */
	private Class unitClass;
	/**
	 * Stays -1 when no active column has id "nmw".
	 */
	private int nmwColumn=-1;              // index of Next Maintenance Window column 
	private List<BaseUnit> unitList=new ArrayList<BaseUnit>();
	/**
	 * Static, so a `setColumnsForClass` call from any model instance changes the columns every
	 * instance gets for that class.
	 */
	private static Map<Class,List<Column>> columnsMap=new HashMap<Class, List<Column>>(); // all columns for each unit class

	/**
	 * Pattern gives day.month.year and a 24-hour time with seconds.
	 */
	private static SimpleDateFormat sdf;

	static {
	
		columnsMap=new HashMap<Class, List<Column>>();
		// The four lists are parallel by index j, so a class at position j gets the names, ids and
		// widths at position j.
		List<Class> classes=Arrays.asList(SapUnit.class,CCMSUnit.class,PingUnit.class,LogShipUnit.class,FTPUnit.class,SnmpUnit.class,LogUnit.class,HTTPUnit.class,OSISUnit.class);
		List<String[]> names=Arrays.asList(sapCols,ccmsCols,pingCols,logshipCols,ftpCols,snmpCols,logCols,httpCols,osisCols);
		List<String[]> ids=Arrays.asList(sapIds,ccmsIds,pingIds,logshipIds,ftpIds,snmpIds,logIds,httpIds,osisIds);
		List<int[]> widths=Arrays.asList(sapW,ccmsW,pingW,logshipW,ftpW,snmpW,logW,httpW,osisW);
		for(int j=0;j<classes.size();j++) {
			List<Column> list=new ArrayList<Column>();
			for(int i=0;i<names.get(j).length;i++) {
				Column c=new Column(ids.get(j)[i],names.get(j)[i],widths.get(j)[i]);
				// Column 0 becomes both sorted and fixed; because fixed columns are removed from
				// the active list, that default sort flag never shows up in `getSortedColumn`.
				if(i==0) {
					// by default column with index 0 is sorted
					c.sorted=true;
				}
				if(i<1) {
					c.fixed=true;
				}
				// Positions start as indexes within the full class list, before any filtering.
				c.setPosition(i);
				list.add(c);
			}
			columnsMap.put(classes.get(j),list);
		}

		// all Date/Time cells will be formatted with this one
		sdf=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}

	/**
	 * Returns the live static map, so changes made by the caller affect every model instance.
	 */
	public Map<Class, List<Column>> getColumnsMap() {
		return columnsMap;
	}

	/**
	 * The index is compared with the position assigned by `setActive`, which is the view index.
	 * Clicking the sorted column again flips its direction, and clicking any other column clears
	 * the rest. Example: column 2 is ascending; click 2 makes it descending; click 3 makes 3
	 * ascending and resets 2's direction.
	 */
	public void setSortColumn(int index) {
		for(Column c:active) {
			if(c.getPosition()==index) {
				if(c.isSorted()) {
					c.setDesc(!c.isDesc());  // consequent clicks toggle sorting direction
				}
				c.setSorted(true);
			} else {
				c.setSorted(false);
				c.setDesc(false);
			}
		}
	}
	
	public Column getSortedColumn() {
		// Returns the first sorted column in the active list, or null when none is sorted, as
		// happens right after `setUnitClass`.
		for(Column c:active) {
			if(c.isSorted()) {
				return c;
			}
		}
		return null;
	}
	
	// set all columns for a class
	public void setColumnsForClass(List<Column> columns) {
		// Renumbers positions to list order and stores the list under the current `unitClass`; the
		// active list is not rebuilt, so `setUnitClass` has to run again for the view to follow.
		for(int i=0;i<columns.size();i++) {
			columns.get(i).position=i;
		}
		columnsMap.put(unitClass, columns);
	}

	public void setActive(List<Column> active) {
		// The list is kept by reference and its positions are rewritten, so later edits to it by
		// the caller change the model directly.
		this.active=active;  // order of elements is very important!
		nmwColumn=-1;
		for(int i=0;i<active.size();i++) {
			// If several columns had id "nmw", the last one would win.
			if("nmw".equals(active.get(i).getId())) {
				nmwColumn=i;
			}
			active.get(i).position=i;
		}
	}

	public List<Column> getClassColumns() {
		return columnsMap.get(unitClass);
	}
		
	public List<Column> getActive() {
		return active;
	}

	public void setUnitClass(Class unitClass) {
		this.unitClass = unitClass;
		// The copy keeps the removal on the next line from altering the stored class list; a class
		// missing from the map makes this constructor throw `NullPointerException`.
		List<Column> list=new ArrayList<>(columnsMap.get(unitClass));
		list.removeIf(c->c.fixed||c.hidden);
		setActive(list);
	}
	
	// returns all fixed columns for a class
	public List<Column> getFixedColumns() {
		// Copies the list, then keeps only fixed columns that are not hidden.
		List<Column> list=new ArrayList<>(columnsMap.get(unitClass));
		list.removeIf(c->!c.fixed||c.hidden);
		return list;
	}

	public String getServerColumnName(int i) {
		return active.get(i).name;
	}

	// set column widths based on font(str) sizes for cells and column names
	public void packWidths(Graphics graphics,Font font,Font headerFont,int margin,int titleMargin) {
		// Without graphics no font metrics exist, so the widths are left unchanged.
		if (graphics == null) {
			return;
		}
		try {
			// Builds one map per active column from displayed text to measured width. Each map is
			// seeded with the header measured in `headerFont` plus `titleMargin`, and the column
			// width is reset to 0 before any cell is measured.
			@SuppressWarnings("unchecked")
			Map<String,Integer>[] valueWidths=new HashMap[active.size()];
			// compute all widths of cells
			for (int i=0;i<active.size();i++) {
				valueWidths[i]=new HashMap<String,Integer>();
				valueWidths[i].put(active.get(i).name,(int)headerFont.getStringBounds(active.get(i).name,((Graphics2D)graphics).getFontRenderContext()).getMaxX()+titleMargin);
				active.get(i).width=0;
			}
			for (int i=0;i<getRowCount();i++) {
				for (int j=0;j<active.size();j++) {
					Object o=getValueAt(i,j);
					String s="";
					if (o!=null) s=o.toString();
					// Each distinct text is measured once per column; a cell whose text equals the
					// header reuses the header entry, and null cells count as the empty string.
					valueWidths[j].computeIfAbsent(s,text->{
						return (int)font.getStringBounds(text,((Graphics2D)graphics).getFontRenderContext()).getMaxX()+margin;
					});
				}
			}
			// here we have maps value => width for each column, find maximal length of both value and column name
			for (int i=0;i<active.size();i++) {
				// The margin is added a second time to every entry, header included. Example:
				// header 60 plus titleMargin 10 gives 70, and a cell 80 plus margin 4 gives 84;
				// the final width is max(74, 88) = 88.
				for (Integer o:valueWidths[i].values()) {
					Integer size=o+margin;
					if (active.get(i).width<size) {
						active.get(i).width=size;
					}
				}
			}
		} catch(Exception e) {
			// On failure the error is printed and any widths already set, possibly still 0, are
			// kept.
			e.printStackTrace();
		}
	}

	public List<BaseUnit> getUnitList() {
		return unitList;
	}

	/**
	 * Bit n of `groups` names group id n in `ApplicationManager.getGroups()`, and names are joined
	 * with ", ". Example: 5 sets bits 0 and 2, giving the names of groups 0 and 2; 0 gives an
	 * empty string. Ids with no entry in the map are skipped silently.
	 */
	public static String getGroupsDescription(int groups) {
		StringBuilder sb=new StringBuilder();
		Map<Integer,UnitGroup> ugroups=ApplicationManager.getGroups();
		if(groups!=0) {
			long gr=groups;
			int id=0;
			// A negative int has bit 31 set and sign-extends into the long; group 31's name is
			// written first, then the mask clears bit 31 and every higher bit so the loop can end.
			if(gr<0) {
				// special case of last bit
				UnitGroup ug=ugroups.get(31);
				if(ug!=null) {
					sb.append(ug.getName());
				}
				gr&=Integer.MAX_VALUE;
			}
			while(gr!=0&&gr!=-1) {
				if((gr&0x1)!=0) {
					UnitGroup ug=ugroups.get(id);
					if(ug!=null) {
						if(sb.length()!=0) {
							sb.append(", ");
						}
						sb.append(ug.getName());
					}
				}
				id++;
				gr>>=1;
			}
		}
		return sb.toString();
	}
	
	private static String getAlarmPlanDescription(BaseUnit u) {
		// An empty string is shown when there is no unit or no alarm plan.
		if(u!=null&&u.getAlarmPlan()!=null) {
			return u.getAlarmPlan().getTitle();
		}
		return "";
	}

	private static String getFormattedTime(Date date) {
		// A null date or one at epoch zero is shown as "-".
		if(date==null||date.getTime()==0) {
			return "-";
		}
		return sdf.format(date);
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		// Rows past the end of the unit list give "" instead of throwing.
		if(row>=unitList.size()) {
			return "";
		}
		return getValueAt(unitList.get(row),col,true);
	}

	public int getNextMaintenanceWindowColumnIndex() {
		return nmwColumn;
	}

	// extract table value from unit
	public Object getValueAt(BaseUnit unit,int col,boolean stringFormatted) {
		// Ids shared by every class are handled first. After that, a unit is matched by exact
		// class, so a subclass of a listed class falls through to null. `stringFormatted` only
		// matters for "lastOk": false returns the raw `Date` instead of the formatted text.
		List<Column> columns=active;
		String cid=columns.get(col).id;
		if("alarmPlan".equals(cid)) {
			return getAlarmPlanDescription(unit);
		} else if("lastOk".equals(cid)) {
			return stringFormatted?getFormattedTime(unit.getLastOkTime()):unit.getLastOkTime();
		} else if("name".equals(cid)) {
			return unit.getName();
		} else if("groups".equals(cid)) {
			return getGroupsDescription(unit.getGroup());
		} else if("hostname".equals(cid)) {
			return FormatUtils.getHost(unit.getIp());
		} else if("ip".equals(cid)) {
			return FormatUtils.getAddress(unit.getIp());
		} else if("nmw".equals(cid)) {
			// The maintenance text is looked up by unit name first, then under the "*" key, and is
			// empty if neither entry exists.
			String nmw=ApplicationManager.getUnitToMaintenancePeriodMap().get(unit.getName());
			if(nmw!=null) {
				return nmw;
			}
			nmw=ApplicationManager.getUnitToMaintenancePeriodMap().get("*");
			return nmw!=null?nmw:"";
		}
		
		if(unit.getClass()==SapUnit.class) {
			SapUnit u=(SapUnit)unit;
			switch(cid) {
				case "sid":
					return u.getSID();
				case "sysno":
					return u.getSystemNumber();
				case "sapver":
				case "splvl":
				case "kernel":
				case "patch":
				case "uptime":
				case "activeUsers":
					// these columns don't contain actual content,
					// need to extract it from XITestInfo here, on the client side
					String sapInfo[]=u.getXiTestInfo().split("#");
					switch(columns.get(col).id) {
						case "sapver":
							return sapInfo.length>0?sapInfo[0]:"";
						case "splvl":
							return sapInfo.length>1?sapInfo[1]:"";
						case "kernel":
							return sapInfo.length>2?sapInfo[2]:"";
						case "patch":
							return sapInfo.length>3?sapInfo[3]:"";
						case "uptime":
							Integer uptime=null;
							// Uptime is null when field 5 is missing or not an integer.
							if(sapInfo.length>5) {
								try {uptime=Integer.valueOf(sapInfo[5]);} catch(Exception e) {};
							}
							return uptime;
						case "activeUsers":
							// A missing field 4 and a non-numeric field 4 are both caught and
							// shown as "no info".
							try {return Integer.valueOf(sapInfo[4]);} catch(Exception e) {return "no info";}
					}
				case "js":
					// "*" marks an enabled test and blank marks a disabled one; the same
					// convention holds for the flag columns below.
					return u.isJavaStackTest()?"*":"";
				case "fs":
					return u.isFreeSpaceTest()?"*":"";
				case "wl":
					return u.isWorkloadTest()?"*":"";
				case "sp":
					return u.isSpoolTest()?"*":"";
				case "jb":
					return u.isAbortedJobsTest()?"*":"";
			}
		} else if(unit.getClass()==CCMSUnit.class) {
			CCMSUnit u=(CCMSUnit)unit;
			switch(cid) {
				case "sid":
					return u.getSID();
				case "sysno":
					return u.getSystemNumber();
				case "timeoffset":
					return u.getTimeOffset();
				case "oldSystem":
					return u.isOldSystem()?"*":"";
			}
		} else if(unit.getClass()==PingUnit.class) {
			switch(cid) {
				case "avrt":
					// A reply time that is not an integer is shown as 0.
					try {return Integer.parseInt(((PingUnit)unit).getActualReplyTime());} catch(Exception e) {return 0;}
				case "ports":
					return ((PingUnit)unit).getPorts();
				case "cat":
					// Category and role are cut to 3 characters and implementation to 4, so
					// "Production" becomes "Pro"; shorter or null names are shown whole or as "".
					return unit.getCategory()!=null&&unit.getCategory().getName()!=null?(unit.getCategory().getName().length()>2?unit.getCategory().getName().substring(0,3):unit.getCategory().getName()):"";
				case "rol":
					return unit.getRole()!=null&&unit.getRole().getName()!=null?(unit.getRole().getName().length()>2?unit.getRole().getName().substring(0,3):unit.getRole().getName()):"";
				case "imp":
					return unit.getImplementation()!=null&&unit.getImplementation().getName()!=null?(unit.getImplementation().getName().length()>3?unit.getImplementation().getName().substring(0,4):unit.getImplementation().getName()):"";
				case "con":
					return unit.getContract()!=null&&unit.getContract().getName()!=null?unit.getContract().getName():"";
			}
		} else if(unit.getClass()==SnmpUnit.class) {
			SnmpUnit u=(SnmpUnit)unit;
			// Counts non-empty lines of the processes info, and is computed for every column of an
			// SNMP unit whenever the test is on. Example: "a\n\nb" splits into three parts and
			// gives "2".
			String pcs="";
			if(u.isProcessesTest()) {
				int pci=0;
				for(String pc:u.getProcessesTestInfo().split("\n")) {
					if(!"".equals(pc)) {
						pci++;
					}  
				}
				pcs=String.valueOf(pci);
			}

			switch(cid) {
				case "snmp":
					// Shows "*" unless forbid-ping is true; a null value counts as not forbidden.
					return u.isForbidPing()!=null&&u.isForbidPing()?"":"*";
				case "rp":
					return u.isProcessesTest()?pcs:"";
				case "fs":
					return u.isFreeSpaceTest()?"*":"";
				case "dess":
					return u.getMonitoringDellOpenManageNodes()!=null&&!"".equals(u.getMonitoringDellOpenManageNodes())?"*":"";
				case "esxi":
					return u.getVmwareOptions()!=null&&!"".equals(u.getVmwareOptions())?"*":"";
				case "oid":
					return u.getCustomOIDSTest()!=null&&u.getCustomOIDSTest()?"*":"";
				case "su":
					// Reserved root space is shown only when the free-space info starts with "/",
					// and a value of 0 is shown blank.
					return u.getReservedFreeSpaceForRoot()!=null&&u.getFreeSpaceTestInfo()!=null&&u.getFreeSpaceTestInfo().startsWith("/")?(u.getReservedFreeSpaceForRoot()==0?"":u.getReservedFreeSpaceForRoot().toString()):"";
			    case "tempc":
					return u.getPS2()==null?"":u.getPS2();
				case "uptime":
					return u.getPI1()==null?"no info":u.getPI1();
			    case "osversion":
					return u.getPS3();
			}
		} else if(unit.getClass()==LogShipUnit.class) {
			LogShipUnit u=(LogShipUnit)unit;
			switch(cid) {
				case "delta":
					// A timeout of -1 gives a null cell.
					return u.getTimeout()!=-1?Integer.valueOf(u.getTimeout()):null;
				case "dbtype":
					if(u.getDatabaseType()!=null) {
						// Known database codes 0 to 4 map to names; any other code or a null type
						// gives "".
						switch(u.getDatabaseType()) {
							case 0: return "MS SQL Server";
							case 1: return "Oracle";
							case 2: return "MaxDB";
							case 3: return "MySQL";
							case 4: return "SAP HANA";
						}
					}
					return "";
				case "logship":
					// With log shipping checking on, the mirroring flag puts the "*" in exactly
					// one of the "logship" or "mirror" columns.
					return u.getLogShippingChecking()&&!u.getMirroring()?"*":"";
				case "mirror":
					return u.getLogShippingChecking()&&u.getMirroring()?"*":"";
				case "gensql":
					return u.getGenericSQLChecking()?"*":"";
			}
		} else if(unit.getClass()==LogUnit.class) {
			LogUnit u=(LogUnit)unit;
			switch(cid) {
				case "filename":
					return u.getFilePath();
			}
		} else if(unit.getClass()==HTTPUnit.class) {
			HTTPUnit u=(HTTPUnit)unit;
			switch(cid) {
				case "request":
					return u.getRequest();
				case "avgrt":
					// The response time is divided by 1000 and shown with three decimals, so 1234
					// becomes "1.234".
					return u.getResponseTime()==null?"":new DecimalFormat("###0.000").format(u.getResponseTime()/1000f);
			}
		} else if(unit.getClass()==OSISUnit.class) {
			OSISUnit u=(OSISUnit)unit;
			switch(cid) {
				case "sid":
					return u.getSID();
				case "interface":
					return u.getIface()==null?"":u.getIface().getName();
				case "receive":
					return u.getIface()==null?"":(u.getIface().getReceiveProtocols()==null?"":u.getIface().getReceiveProtocols());
				case "processing":
					// "OK" means no errors, and a blank cell means errors were reported.
					return u.getIface()==null?"":(u.getIface().isProcessingErrors()?"":"OK");
				case "send":
					return u.getIface()==null?"":(u.getIface().getSendProtocols()==null?"":u.getIface().getSendProtocols());
				case "processes":
					return u.getProcessErrors()?"":"OK";
				case "system":
					// "OK" only when there are no file or system errors and, if an interface is
					// set, no interface system errors either.
					return u.getIface()==null
						?
						(u.getFileErrors()||u.getSystemErrors())?"":"OK"
						:
						(u.getFileErrors()||u.getIface().isSystemErrors()||u.getSystemErrors())?"":"OK";
				case "ver":
					return u.getVersion()==null?"":u.getVersion();
			}
		}

		// Ids not handled for the unit's class, like the fixed column 0 ids of some classes, give
		// null.
		return null;
	}

	public void updateUnitList(List<BaseUnit> units) {
		// The list is kept by reference and no table change event is fired here, so the caller has
		// to notify the table.
		this.unitList=units;
	}
	
	public int getColumnWidth(int col) {
		// Like the other column accessors, this needs an active list, so it fails before
		// `setUnitClass` or `setActive` has run.
		return active.get(col).width;
	}

	@Override
	public String getColumnName(int col) {
		return active.get(col).name;
	}

	@Override
	public int getRowCount() {
		return unitList.size();
	}

	@Override
	public int getColumnCount() {
		return active.size();
	}

	@Override
	public boolean isCellEditable(int row,int col) {
		// Every cell is read-only.
		return false;
	}
}
