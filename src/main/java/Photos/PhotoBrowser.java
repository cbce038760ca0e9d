/*
 * Shows the albums in the iPod photo database and the photos of whichever album is clicked.
 * loadAlbums opens the artwork database on the drive found by ITunesLibrary, fills the album list
 * and installs both renderers; it must run before any album is clicked, because showAlbumPhotos
 * reads from that database. Each click on an album refills the shared table model, one row per
 * MediaItem. getSelectedPhotos then hands those hidden MediaItem objects back for export.
 */
package Photos;

import ipod.ITunesLibrary;
import app.media.ArtworkDatabase;
import app.media.ItemGroup;
import app.media.MediaItem;

import java.io.File;
import java.util.LinkedList;
import java.util.Stack;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * This panel displays a list of album names and thumbnails when an album is selected.
 */
public class PhotoBrowser  extends javax.swing.JPanel {
    
	/**
	 * Set only by loadAlbums; it stays null until then, and showAlbumPhotos depends on it.
	 */
	private ArtworkDatabase					_photodbMain;
	private boolean							_initialized;

	private javax.swing.JList 				jListAlbums;
    private javax.swing.JPanel 				jPanelMain;
    private javax.swing.JScrollPane 		jScrollPaneAlbumList;
    private javax.swing.JScrollPane 		jScrollPaneTable;
    private javax.swing.JSplitPane 			jSplitPaneMain;
    private javax.swing.JTable 				jTablePhotos;
	
	public PhotoBrowser() 
	{
		initComponents();	
	}

	/**
	*  
	*  Returns the currently selected MediaItem objects or all of them
	* if none was selected.
	* @return   A stack of MediaItem objects representing pictures.
	*/
	public Stack getSelectedPhotos()
	{
		// Column 3 holds the MediaItem itself, so the stack holds media items rather than display
		// text. Items are pushed in row order, so PhotoImporter, which pops, handles the last row
		// first.
		int 	i = 0;
		int[]	selectedRows = jTablePhotos.getSelectedRows();
		Stack	items = new Stack();
		
		if(selectedRows.length != 0)
		{
			while(i < selectedRows.length)
				items.add(jTablePhotos.getValueAt(selectedRows[i++], 3));
		}
		else
		{
			// With no selection every row is returned, and an empty table gives an empty stack.
			i = 0;
			while(i < jTablePhotos.getRowCount())
				items.add(jTablePhotos.getValueAt(i++, 3));
		}
		
		return items;
	}
	/**
	 * Returns the name of the selected album, or Library if none is selected.
	 */
	public String getSelectedAlbumName()
	{	
		// An index of -1 means no album is selected.
		if(jListAlbums.getSelectedIndex() == -1)
			return "Library";
		else
			return jListAlbums.getSelectedValue().toString();
	}
	/**
	*  
	*  Initializes the artwork database and loads all the 
	*  album names.
	*/
	public void loadAlbums()
	{
		if(!_initialized)
		{
			_photodbMain = new ArtworkDatabase(ITunesLibrary.findDrive());
			_photodbMain.open(ITunesLibrary.findDrive() + File.separator + "Photos", "Photo Database");
			LinkedList albums = _photodbMain.getAlbums();
			DefaultListModel lstModel = new DefaultListModel();
			String		album;

			jListAlbums.setCellRenderer(new CAlbumListRenderer());	
			jListAlbums.setSelectionModel(new DefaultListSelectionModel());
			// removeFirst drains the list returned by getAlbums while keeping its order for the
			// list model.
			while(albums.size() > 0)
			{
				album = ((ItemGroup)albums.removeFirst()).name;
				lstModel.addElement(album);
			}
			jListAlbums.setModel(lstModel);
		    // Column 0 holds imageId strings, which this renderer turns into thumbnails.
		    jTablePhotos.getColumnModel().getColumn(0).setCellRenderer(new CPhotoTableCellRenderer());
			// A zero width hides the MediaItem column from view while keeping it in the model for
			// getSelectedPhotos.
			jTablePhotos.getColumnModel().getColumn(3).setMaxWidth(0);
		    jTablePhotos.getColumnModel().getColumn(3).setMinWidth(0);

			jScrollPaneAlbumList.setViewportView(jListAlbums);
		}
	}
	/**
	*   This method is called from within the constructor to
	*   initialize the form.
	*/
    private void initComponents() 
	{
        jPanelMain = new javax.swing.JPanel();
        jSplitPaneMain = new javax.swing.JSplitPane();
        jScrollPaneTable = new javax.swing.JScrollPane();
        jTablePhotos = new javax.swing.JTable();
        jScrollPaneAlbumList = new javax.swing.JScrollPane();
        jListAlbums = new javax.swing.JList();

        setLayout(new java.awt.BorderLayout());

        jPanelMain.setLayout(new java.awt.BorderLayout());

        jSplitPaneMain.setDividerLocation(157);
        jScrollPaneTable.setViewport(null);

        // There are four columns: thumbnail key, title, full-size flag and an unlabelled MediaItem
        // column. The table has no rows until an album is shown, so nothing is copied or imported
        // before one is chosen.
        jTablePhotos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Thumbnail"), java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Title"), java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Full_Size"), ""
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });

        jScrollPaneTable.setViewportView(jTablePhotos);

        jSplitPaneMain.setRightComponent(jScrollPaneTable);

        jScrollPaneAlbumList.setPreferredSize(new java.awt.Dimension(150, 0));
        jScrollPaneAlbumList.setViewport(null);

        // Only mouse clicks load an album; a selection change made from the keyboard does not call
        // showAlbumPhotos.
        jListAlbums.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                showAlbumPhotos(evt);
            }
        });

        jScrollPaneAlbumList.setViewportView(jListAlbums);

        jSplitPaneMain.setLeftComponent(jScrollPaneAlbumList);

        jPanelMain.add(jSplitPaneMain, java.awt.BorderLayout.CENTER);

        add(jPanelMain, java.awt.BorderLayout.CENTER);

    }
    
	private void showAlbumPhotos(java.awt.event.MouseEvent evt) 
	{
		
		DefaultTableModel 		tbl;
		MediaItem				item;
		LinkedList				itemList;
		
		if(jListAlbums.getSelectedIndices().length == 0) return;

		tbl = (DefaultTableModel)jTablePhotos.getModel();
		itemList = _photodbMain.listAlbumItems(jListAlbums.getSelectedValue().toString());

		// A height of 110 leaves room for the 90-pixel-high thumbnails scaled by
		// CPhotoTableCellRenderer.
		jTablePhotos.setRowHeight(110);
	
		// Resizes the model to the new item count. This drops the extra rows of a larger album
		// shown before, or adds empty rows to be filled below.
		tbl.setNumRows(itemList.size());
		
		int r = 0;

		while(!itemList.isEmpty())
		{
			item = (MediaItem)itemList.removeFirst();
			tbl.setValueAt(String.valueOf(item.imageId), r, 0);
			String t = item.path;
			// Keeps only the file name for the title; with "/" as the separator, "/a/b/c.jpg"
			// becomes "c.jpg". A path with no separator is shown whole.
			if(item.path.indexOf(File.separator) >= 0)
				t = item.path.substring(item.path.lastIndexOf(File.separator) + 1, item.path.length());
			tbl.setValueAt(t, r, 1);
			tbl.setValueAt(String.valueOf(item.fullSize), r, 2);
			tbl.setValueAt(item, r, 3);
		
			r++;
		}

		jTablePhotos.setModel(tbl);
		// A fresh selection model clears the previous album's selection, so getSelectedPhotos does
		// not return rows picked in another album.
		jTablePhotos.setSelectionModel(new DefaultListSelectionModel());
	}
}
