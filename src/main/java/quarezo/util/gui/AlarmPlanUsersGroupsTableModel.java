/*
 * Swing table model listing the users and groups subscribed to an alarm plan, with editable Push,
 * SMS and E-Mail flags per row. The users and groups maps turn subscriber ids into display names
 * and sort keys; the constructor and addUsersAndGroups re-sort the rows so users come first by
 * name and groups follow by title.
 */
package quarezo.util.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import quarezo.common.entities.AlarmPlanSubscriber;
import quarezo.common.entities.User;
import quarezo.common.entities.UserGroup;

/**
 * Table model for the alarm plan users/groups table
 */
public class AlarmPlanUsersGroupsTableModel extends AbstractTableModel {
	
	List<AlarmPlanSubscriber> subscribers = new ArrayList<AlarmPlanSubscriber>();
	Map<Long, User> users= new HashMap<Long, User>();
	Map<Long, UserGroup> groups= new HashMap<Long, UserGroup>();

	
	/**
	 * Merges into the lookup maps without clearing them; a repeated id replaces the earlier entry.
	 */
	public void setUsersAndGroupsMD(List<User> users, List<UserGroup> groups) {
		if (users!=null)for(User user: users) this.users.put(user.getId(), user);
		if (groups!=null)for(UserGroup group: groups) this.groups.put(group.getId(), group);
	}
	
	public AlarmPlanSubscriber get(int i){
		return subscribers.get(i);
	}

	/**
	 * Returns the live backing list, so changes made by the caller alter the rows directly.
	 */
	public List<AlarmPlanSubscriber> getSubscribers() {
		return subscribers;
	}

	/**
	 * No table event is fired here, so this method does not tell the view about the removed row.
	 */
	public void remove(int index){
		subscribers.remove(index);
	}
		
	/**
	 * Users sort before groups. Users compare by last name then first name, joined, trimmed and
	 * lowercased, so Doe, Ann becomes doeann; groups compare by title with case kept. Rows with
	 * neither id compare as equal.
	 */
	Comparator<AlarmPlanSubscriber> comparator = new Comparator<AlarmPlanSubscriber>() {
		@Override
		public int compare(AlarmPlanSubscriber o1, AlarmPlanSubscriber o2) {
			if (o1.getUserGroupId()!=null && o2.getUserId()!=null) return 1;
			if (o1.getUserId()!=null && o2.getUserGroupId()!=null) return -1;
			if (o1.getUserGroupId()!=null && o2.getUserGroupId()!=null){
				UserGroup g1 = groups.get(o1.getUserGroupId());
				UserGroup g2 = groups.get(o2.getUserGroupId());
				String gt1 = g1.getTitle() == null ? "" : g1.getTitle();
				String gt2 = g2.getTitle() == null ? "" : g2.getTitle();
				return gt1.compareTo(gt2);
			}
			if (o1.getUserId()!=null && o2.getUserId()!=null){
				User u1 = users.get(o1.getUserId());
				User u2 = users.get(o2.getUserId());
				String un1 = ((u1.getLastName() == null?"":u1.getLastName()) + (u1.getFirstName() == null?"":u1.getFirstName())).trim().toLowerCase();
				String un2 = ((u2.getLastName() == null?"":u2.getLastName()) + (u2.getFirstName() == null?"":u2.getFirstName())).trim().toLowerCase();
				return un1.compareTo(un2);
			}
			return 0;
		}
	};

	/**
	 * Uses the given list itself as the backing list and does not sort it.
	 */
	public void setSubscribers(List<AlarmPlanSubscriber> subscribers) {
		this.subscribers = subscribers;
	}

	/**
	 * Each user or group becomes a new subscriber holding only its id; existing rows are not
	 * checked for duplicates, and the whole list is re-sorted after appending.
	 */
	public void addUsersAndGroups(List<User> users, List<UserGroup> groups) {
		if (users!=null)for(User user: users){
			AlarmPlanSubscriber aps = new AlarmPlanSubscriber();
			aps.setUserId(user.getId());
			subscribers.add(aps);
		}
		if (groups!=null)for(UserGroup group: groups){
			AlarmPlanSubscriber aps = new AlarmPlanSubscriber();
			aps.setUserGroupId(group.getId());
			subscribers.add(aps);
		}
		Collections.sort(subscribers, comparator);		
	}
	
	public AlarmPlanUsersGroupsTableModel(List<AlarmPlanSubscriber> subscribers, List<User> usersList, List<UserGroup> groupsList){
		// Rows are copied into this model's own list; the comparator is already set here because
		// field initializers run before the constructor body.
		if (subscribers!=null)this.subscribers.addAll(subscribers);
		if (usersList!=null)for(User user: usersList) users.put(user.getId(), user);
		if (groupsList!=null)for(UserGroup group: groupsList) groups.put(group.getId(), group);
		Collections.sort(this.subscribers, comparator);		
	}

	@Override
	public int getRowCount() {
		return subscribers.size();
	}

	@Override
	public int getColumnCount() {
		return 6;
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column){
			case 0: return "User/Group";
			case 1: return "Push";
			case 2: return "SMS";
			case 3: return "E-Mail";
			case 4: return "Delete";
			case 5: return "Test";
			default: return super.getColumnName(column);
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		AlarmPlanSubscriber item = subscribers.get(rowIndex);
		// Column 0 shows the group title, or First Last for a user with null name parts taken as
		// empty; an id missing from the maps shows as Group 7 or User 7.
		if (columnIndex==0){
			if (item.getUserGroupId()!=null){
			UserGroup ug = groups.get(item.getUserGroupId()); 
			if (ug!=null) return ug.getTitle();
			return "Group "+item.getUserGroupId();
		}
			if (item.getUserId()!=null){
				User user = users.get(item.getUserId());
				if (user!=null) return (user.getFirstName() == null?"":user.getFirstName()).trim()+" "+(user.getLastName() == null?"":user.getLastName()).trim();
				return "User "+item.getUserId();}
		}else{
			
			if (columnIndex==1){
				return item.isPush();
			}
			if (columnIndex==2){
				return item.isSms();
			}
			if (columnIndex==3){
				return item.isEmail();
			}
		}
		// Columns 4 and 5, and rows with neither id, return the row index.
		return rowIndex;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex>0;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		AlarmPlanSubscriber aps = subscribers.get(rowIndex);
		if (columnIndex == 1) aps.setPush((Boolean)aValue);
		if (columnIndex == 2) aps.setSms((Boolean)aValue);
		if (columnIndex == 3) aps.setEmail((Boolean)aValue);
		// Only columns 1 to 3 store a Boolean on the subscriber; the AbstractTableModel call does
		// nothing itself.
		super.setValueAt(aValue, rowIndex, columnIndex);
	}
	
}
