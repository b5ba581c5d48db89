/*
 * Adapts a list of JunkGroup objects, each with its own JunkChild rows, to an expandable list of
 * scan results. Children use two view types: JunkFile rows get the file layout and every other
 * child gets the item layout. getChildType chooses the type and getChildView binds by the item's
 * concrete class. Cache item rows get a ToggleChildClickListener that inserts or removes the
 * item's files directly in the shared groups list and then calls refresh. refresh can prune empty
 * entries before it notifies the list. The caller's list is mutated in place.
 */
package com.bp.clean.junkclean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bp.clean.model.AdJunkItem;
import com.bp.clean.model.CacheItem;
import com.bp.clean.model.JunkChild;
import com.bp.clean.model.JunkFile;
import com.bp.clean.model.JunkGroup;
import com.bp.clean.model.JunkTypeItem;
import com.bp.clean.model.SystemJunkItem;
import com.bp.clean.util.SizeFormatter;
import com.bp.data.prefs.ScreenUtils;

import com.bp.R;

import java.util.Iterator;
import java.util.List;

public class JunkScanAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * Package-visible because ToggleChildClickListener edits these child lists directly; indexes
     * here match the list's group and child positions.
     */
    List<JunkGroup> groups;

    private LayoutInflater inflater;

    public JunkScanAdapter(Activity activity, List<JunkGroup> groups) {
        this.activity = activity;
        this.groups = groups;
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    /**
     * With two view types, the list passes getChildView only a recycled row of the matching type;
     * typeItem and typeFile are the values getChildType returns.
     */
    private final int typeCount = 2;
    private final int typeItem = 0;
    private final int typeFile = 1;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JunkGroup group = groups.get(groupPosition);
        // A null or empty child list gives null, and getChildView then returns no view; an
        // out-of-range childPosition still throws from List.get.
        if (group == null || group.getChildren() == null || group.getChildren().isEmpty()) {
            return null;
        }
        List<JunkChild> children = group.getChildren();
        return children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        List<JunkChild> children = null;
        // A null groups list, a negative or too-large group position, or an empty child list all
        // fall back to typeItem instead of throwing.
        if (groups == null || groupPosition >= groups.size() || groupPosition <= -1) {
            ;
        } else {
            children = groups.get(groupPosition).getChildren();
        }

        if (children == null || children.size() <= 0) {
            return typeItem;
        }

        JunkChild child = children.get(childPosition);
        if (child instanceof JunkFile) {
            return typeFile;
        } else {
            return typeItem;
        }
    }
    @Override
    public int getChildTypeCount() {
        return typeCount;
    }
    @Override
    public View getChildView(final int groupPosition,final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The child's class picks both the layout, through getChildType, and which holder fields
        // are set; item-layout fields stay null on file rows, and file-layout fields stay null on
        // item rows.
        JunkChild item = (JunkChild)getChild(groupPosition, childPosition);
        if(item == null){
            return null;
        }
        final int type = getChildType(groupPosition, childPosition);
        ChildViewHolder holder;
        // A row is inflated only when none is recycled; a recycled row carries its holder in its
        // tag.
        if(convertView == null){
            holder = new ChildViewHolder();
            switch (type){
                case typeFile:
                    convertView = LayoutInflater.from(
                            activity.getApplicationContext()).inflate(
                            R.layout.junk_scan_file_list_item, null);
                    holder.fileRowLayout = convertView.findViewById(R.id.junk_file_row_layout);
                    holder.fileNameView = convertView.findViewById(R.id.junk_file_name);
                    holder.fileSizeView = convertView.findViewById(R.id.junk_file_size);
                    holder.fileIconView = convertView.findViewById(R.id.junk_file_icon);
                    break;
                case typeItem:
                    convertView = inflater.inflate(
                            R.layout.junk_scan_item_list_item, null);
                    holder.titleView = convertView.findViewById(R.id.junk_item_title);
                    holder.sizeView = convertView.findViewById(R.id.junk_total_size);
                    holder.countView = convertView.findViewById(R.id.junk_trash_count);
                    holder.iconView = convertView.findViewById(R.id.junk_item_icon);
                    holder.checkBox = convertView.findViewById(R.id.check_box_layout);
                    holder.rowLayout = convertView.findViewById(R.id.junk_row_layout);
                    break;
            }
            if(convertView != null){
                convertView.setTag(holder);
            }
        }else{
            holder = (ChildViewHolder)convertView.getTag();
        }

        // These four classes share the item layout: the name goes in the title view and the
        // formatted size in the count view.
        if(item instanceof CacheItem
                || item instanceof JunkTypeItem
                || item instanceof AdJunkItem
                || item instanceof SystemJunkItem){
            holder.titleView.setText(item.name);
            holder.countView.setText(SizeFormatter.formatSize(item.size));
            // A recycled row drops the hint and the toggle of the row it showed before.
            holder.sizeView.setText(null);
            holder.rowLayout.setOnClickListener(null);
            if(item instanceof CacheItem){
                CacheItem cacheItem = (CacheItem)item;
                // The check box area shows while the cache item is collapsed and hides once it is
                // expanded.
                if(!cacheItem.expanded){
                    holder.checkBox.setVisibility(View.VISIBLE);
                }else{
                    holder.checkBox.setVisibility(View.GONE);
                }

                if("com.android.system.cache".equals(cacheItem.packageName)){
                    holder.rowLayout.setOnLongClickListener(null);
                }else{
                    holder.countView.setText(SizeFormatter.formatSize(item.size));
                }
                // The system cache entry and the "adsdk" package get fixed icons; any other
                // package uses its own icon, or the default icon when it has none.
                if("com.android.system.cache".equals(cacheItem.packageName)){
                    holder.iconView.setImageResource(R.drawable.ic_sys_default_icon);
                }else if("adsdk".equals(cacheItem.packageName)){
                    holder.iconView.setImageResource(R.drawable.default_icon);
                }else{
                    if(cacheItem.icon == null){
                        holder.iconView.setImageResource(R.drawable.default_icon);
                    }else{
                        holder.iconView.setImageDrawable(cacheItem.icon);
                    }
                }

                // The listener captures this row's current group and child positions; it is
                // rebuilt on every bind, so it stays in step after rows are inserted or removed.
                holder.rowLayout.setOnClickListener(createChildClickListener(cacheItem, groupPosition, childPosition));
            }else if(item instanceof JunkTypeItem){
                // Type items always use the default icon and never show a check box.
                holder.iconView.setImageResource(R.drawable.default_icon);
                holder.checkBox.setVisibility(View.GONE);
            }else if(item instanceof AdJunkItem){
                // Ad items hide the check box and fall back to the trash icon when they have no
                // icon of their own.
                holder.checkBox.setVisibility(View.GONE);
                AdJunkItem adItem = (AdJunkItem)item;
                if(adItem.adIcon == null){
                    holder.iconView.setImageResource(R.drawable.ic_junk_trash);
                }else{
                    holder.iconView.setImageDrawable(adItem.adIcon);
                }
                final String packageName = adItem.packageName;
                final int adType = adItem.adType;
                final long time = adItem.timestamp;
                long now = System.currentTimeMillis();
                boolean show = true;

                if((now - time) < 24 * 60 * 60 * 1000 || adType == 0
                        || adType == 1
                        || adType == 2 ){
                    show = false;
                }

                if(show){
                }
            }else if(item instanceof SystemJunkItem){
                SystemJunkItem sysItem = (SystemJunkItem)item;
                holder.checkBox.setVisibility(View.GONE);
                // Info type 0 shows the system cache hint and type 1 shows the uninstalled hint.
                // Other types show none.
                if(sysItem.getInfo().type == 0){
                    holder.sizeView.setText(R.string.system_cache_tips);
                }else if(sysItem.getInfo().type == 1){
                    holder.sizeView.setText(R.string.system_uninstalled_tips);
                }
                if(sysItem.icon == null){
                    holder.iconView.setImageResource(R.drawable.ic_junk_trash);
                }else{
                    holder.iconView.setImageDrawable(sysItem.icon);
                }
            }
        }else if(item instanceof JunkFile){
            JunkFile fileItem = (JunkFile)item;
            holder.fileNameView.setText(fileItem.name);
            holder.fileSizeView.setText(SizeFormatter.formatSize(fileItem.size));
            // File type 0 clears click handlers left on a recycled row and uses the file's icon or
            // the trash icon; every other file type shows the folder icon.
            if(fileItem.fileType == 0){
                holder.fileRowLayout.setOnClickListener(null);
                holder.fileRowLayout.setOnLongClickListener(null);

                Drawable icon = fileItem.icon;
                if(icon == null){
                    holder.fileIconView.setImageResource(R.drawable.ic_junk_trash);
                }else{
                    holder.fileIconView.setImageDrawable(icon);
                }
            }else{
                holder.fileIconView.setImageResource(R.drawable.file_folder_material);
            }
        }

        return convertView;

    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // A position of -1 returns zero children without touching the list.
        if (groupPosition == -1){
            return 0;
        }
        // Any exception while reading the group, such as IndexOutOfBoundsException for a position
        // past the end, is logged and counted as zero children.
        try {
            if (groups == null || groups.size() == 0 || groups.get(groupPosition).getChildren() == null
                    || groups.get(groupPosition).getChildren().size() == 0) {
                return 0;
            }
        } catch (Exception e) {
            Log.i("junkclean",e.toString());
            return 0;
        }
        return groups.get(groupPosition).getChildren().size();
    }
    @Override
    public Object getGroup(int groupPosition) {

        // With a list present, an out-of-range position still throws from List.get.
        return groups == null ? null : groups.get(groupPosition);
    }
    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        GroupViewHolder holder;
        // Binding errors are printed and swallowed, so the new or recycled view is still returned
        // with its padding applied.
        try {
            final JunkGroup group= groups.get(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.junk_scan_group_list_item, null);
                holder.groupTitleView = convertView
                        .findViewById(R.id.junk_scan_group_title);
                holder.groupSizeView = convertView
                        .findViewById(R.id.junk_group_size);
                holder.groupArrowView = convertView
                        .findViewById(R.id.group_arrow1);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.groupTitleView.setText(group.getName());
            holder.groupSizeView.setText(SizeFormatter
                    .formatSize(group.getTotalSize()));
            if (isExpanded) {
                holder.groupArrowView.setImageResource(R.drawable.group_arrow_down);
            } else {
                holder.groupArrowView.setImageResource(R.drawable.group_arrow_right);
            }
            int state = getGroupCheckState(group);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (convertView != null) {
            // The first group sits flush at the top, and every later group gets a 5 dp top gap.
            if (groupPosition == 0) {
                convertView.setPadding(0, 0, 0, 0);
            } else {
            	convertView.setPadding(0, ScreenUtils.dpToPx(5.0F), 0, 0);
            }

        }

        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        // Ids are positions, and positions shift when file rows are inserted or removed, so the
        // ids are not stable.
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child is selectable through the list; cache rows handle their own clicks.
        return false;
    }

    private View.OnClickListener createChildClickListener(CacheItem junkItem, int groupIndex, int childIndex){
        return new ToggleChildClickListener(this, groupIndex, childIndex, junkItem);
    }

    /**
     * With prune true, empty groups and empty cache items go first. Either way the list is then
     * notified.
     */
    public void refresh(boolean prune){

    	// Pruning uses the iterator to drop groups whose child list is null or empty. In each
    	// remaining group it removes the first CacheItem that has no files and then breaks,
    	// because continuing a for-each over a list just changed would throw
    	// ConcurrentModificationException. For example, children [cacheA with no files, cacheB
    	// with no files] become [cacheB] after one call.
    	if(prune){
	        Iterator iter = groups.iterator();
	
	        while(iter.hasNext()) {
	            JunkGroup node = (JunkGroup)iter.next();
	            if(node.getChildren() == null
	                    || node.getChildren().size() == 0){
	                iter.remove();
	            }else{
	                List<JunkChild> childList = node.getChildren();
	
	                for(JunkChild child : childList){
	                    if(child instanceof CacheItem){
	                    	List<JunkFile> files = ((CacheItem) child).files;
	                        if(files == null || files.size() == 0){
	                            childList.remove(child);
	                            break;
	                        }
	                    }
	                }
	            }
	        }
    	}

        // Notifying re-binds the visible rows, which also rebuilds each cache row's click listener
        // with current positions.
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    static final class ChildViewHolder{
        TextView titleView;
        TextView sizeView;
        TextView countView;
        ImageView iconView;
        FrameLayout checkBox;
        LinearLayout rowLayout;
        LinearLayout fileRowLayout;
        TextView fileNameView;
        TextView fileSizeView;
        ImageView fileIconView;
    }

    @SuppressLint("NewApi")
    static final class GroupViewHolder{
        TextView groupTitleView;
        TextView groupSizeView;
        ImageView groupArrowView;
    }

    /**
     * Folds the children's check states into one value. It starts from the first child's state and
     * switches to 2 at the first child that differs. For example, [1, 1, 0] steps through 1 and 1,
     * then gives 2 and stops, while [0, 0] gives 0. A null or empty list gives 0, and a first
     * child in state 2 gives 2 at once.
     */
    private int getGroupCheckState(JunkGroup junkGroup){

        int state = 0;
        List<JunkChild> child = junkGroup.getChildren();
        if(child == null || child.size() == 0){
            return state;
        }
        // 2 半选， 1 全选，0 没选
        JunkChild junkItem = child.get(0);
        if(1 == junkItem.getCheckState()){
            for(JunkChild item : child){
                if(1 ==  item.getCheckState()){
                    state = 1;
                }else{
                    state = 2;
                    break;
                }
            }
        }else if(junkItem.getCheckState() == 0){
            for(JunkChild item : child){
                if(item.getCheckState() == 0){
                    state = 0;
                }else{
                    state = 2;
                    break;
                }
            }
        }else if(2 ==  junkItem.getCheckState()){
            state = 2;
        }

        return state;
    }

}
