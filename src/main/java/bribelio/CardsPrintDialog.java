/*
 * Dialog where the user picks cards from a print list, previews the selected card and prints one
 * or several cards on the chosen paper size. Selecting a row looks the card up through CardsList,
 * copies its id into the Card ID field and draws it in the preview panel. The combo box updates
 * the paper_size string. On OK, a non-empty selection prints every selected card from cardsList by
 * row index; with no selection, the id typed in the field is printed. Before printing, each card's
 * paper size is overwritten with the chosen name, and the page format comes from
 * CardsPrintPanel.getDefaultPage.
 */
package bribelio;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CardsPrintDialog extends JDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JScrollPane jScrollPane1 = new JScrollPane();
	private JList jList1 = new JList();
	JLabel jLabel2 = new JLabel();
	/**
	 * Items are the paperSizeNames strings, so the selected item can go straight to
	 * CardsNode.setPaperSize(String).
	 */
	JComboBox jComboBox1 = new JComboBox( CardsNode.paperSizeNames );
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JScrollPane jScrollPane2 = new JScrollPane();
	/**
	 * The preview panel is reused for every selection; the OK handler builds fresh panels for
	 * printing instead.
	 */
	CardsPrintPanel cardsPrintPanel = new CardsPrintPanel();
	/**
	 * Must equal the combo box's first item. A JComboBox built from an array starts with its first
	 * entry selected, and no action fires until the user changes it.
	 */
	String paper_size = "LETTER";

	
	/**
	 * Must list the same cards in the same order as the rows of the print list model, because the
	 * multi-card path maps selected row i straight to cardsList.get(i).
	 */
	private ArrayList cardsList;


	public CardsPrintDialog( Frame frame, String title, boolean modal, ArrayList cards_list_, DefaultListModel print_list_model_ )
	{
		super( frame, title, modal );
		// Layout failures are printed and swallowed, so the dialog is still constructed, possibly
		// with an incomplete layout.
		try
		{	
			jbInit();
			pack();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}

		cardsList = cards_list_;
		
		jList1.setModel( print_list_model_ );
		jList1.validate();
	}


	void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(gridBagLayout2);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Card ID:");
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Paper Size:");
		jComboBox1.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jComboBox1_actionPerformed( e );
			}
		});
		jButton1.setText( "OK" );
		jButton1.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// OK is wired to the selection-aware handler jButton1_actionPerformedNEW.
				jButton1_actionPerformedNEW( e );
			}
		});
		jButton2.setText( "Cancel" );
		jButton2.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jButton2_actionPerformed( e );
			}
		});
		jScrollPane1.setMinimumSize( new Dimension( 260, 138 ) );
		jScrollPane1.setPreferredSize( new Dimension( 260, 138 ) );
		jPanel4.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout3);
		jPanel6.setLayout(gridBagLayout3);
		jTextField1.setMinimumSize( new Dimension( 100, 21 ) );
		jTextField1.setPreferredSize( new Dimension( 100, 21 ) );
		jList1.addListSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent e )
			{
				jList1_valueChanged( e );
			}
		});
		// Both scroll bars are turned off, so the preview shows only what fits in the 260 by 130
		// viewport.
		jScrollPane2.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane2.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
		jScrollPane2.setMinimumSize(new Dimension(260, 130));
		jScrollPane2.setPreferredSize(new Dimension(260, 130));
		this.getContentPane().add(panel1);
		panel1.add(jPanel1,  BorderLayout.CENTER);
		jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel3.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel3.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel1.add(jPanel4,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel4.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jList1, null);
		jPanel1.add(jPanel5,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel5.add(jScrollPane2, BorderLayout.CENTER);
		jPanel1.add(jPanel6, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel6.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		jPanel6.add(jComboBox1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButton1, null);
		jPanel2.add(jButton2, null);
	}


	protected void processWindowEvent( WindowEvent e )
	{
		// Disposing before the event reaches super releases the window whatever default close
		// operation is set.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING )
		{
			cancel();
		}
		super.processWindowEvent( e );
	}


	void cancel()
	{
		dispose();
	}


	void jList1_valueChanged( ListSelectionEvent e )
	{
		// getSelectedValue returns the first selected row, so with several rows chosen the preview
		// and the Card ID field show only the first one. A null value arrives when the selection
		// is cleared and is ignored.
		String name_and_id_token = (String)jList1.getSelectedValue();
		if ( name_and_id_token != null )
		{
			try
			{
				// The id is copied into the field so that OK can still print this card through the
				// typed-id path after the selection is cleared.
				String id_token = CardsList.getPrintListCardIdToken( name_and_id_token );
				jTextField1.setText( id_token );
				CardsNode card_node = CardsList.getCardsNode( id_token );
				int card_id = card_node.getCardId();
				String full_name = card_node.getFirstName() + " " + card_node.getLastName();
				String image_file_name = card_node.getImageFileName();
				System.out.println( full_name );
				System.out.println( "Image: " + image_file_name );
				
				cardsPrintPanel.drawCard( card_id, full_name, image_file_name );
				
				cardsPrintPanel.setDrawCard( card_id, full_name, image_file_name );
			
				// Setting the panel as the viewport view again and validating makes the scroll
				// pane lay out and show the newly drawn card.
				jScrollPane2.setViewportView( cardsPrintPanel );
				jScrollPane2.validate();

				repaint();
			}
			catch ( Exception ex )
			{
				// Any failure in the lookup or drawing is shown to the user instead of escaping
				// the listener.
				JOptionPane.showMessageDialog( this, ex.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
			}
		}
	}


	void jComboBox1_actionPerformed( ActionEvent e )
	{
		JComboBox cb = (JComboBox)e.getSource();
		// Only the name is stored here; it is converted and validated when a card's paper size is
		// set at print time.
		paper_size = (String)cb.getSelectedItem();
	}


	void jButton1_actionPerformed( ActionEvent e )
	{
		String card_id_string = jTextField1.getText().trim();
		if ( card_id_string.length() != 0 )
		{
			try
			{
				CardsNode card_node = CardsList.getCardsNode( card_id_string );
				// Throws exceptions that we need to deal with:
				card_node.setPaperSize( paper_size );
				// Climbs the container chain to an enclosing Frame. If none is found, the method
				// ends without printing and without telling the user.
				Container parent = getParent();
				while ( parent != null )
				{
					if ( parent instanceof Frame )
					{
						break;
					}
					parent = parent.getParent();
				}
				if ( parent != null )
				{
					PrinterJob pj = PrinterJob.getPrinterJob();
					PageFormat defaultPage = pj.defaultPage();
					PageFormat pf = CardsPrintPanel.getDefaultPage( defaultPage, card_node );
					pj.setPrintable( cardsPrintPanel, pf );
					// printDialog returns false when the user cancels the print dialog, and then
					// nothing is printed.
					if ( pj.printDialog() )
					{
						try
						{
							pj.print();
						}
						catch ( Exception printException )
						{
							printException.printStackTrace();
						}
					}
				}
			}
			catch ( Exception ex )
			{
				JOptionPane.showMessageDialog( this, ex.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
				repaint();
			}
		}
	}


	// Implements special capability to print multiple cards at once if they are selected in the list:
	void jButton1_actionPerformedNEW( ActionEvent e )
	{
		boolean multiprint = false;
		// Any selection, even a single row, takes the list path. The typed Card ID is used only
		// when no row is selected.
		if ( jList1.getSelectedIndices().length >= 1 )
		{
			multiprint = true;
		}
		if ( multiprint )
		{
			int[] index_list = jList1.getSelectedIndices();

			PrinterJob pj = PrinterJob.getPrinterJob();
			PageFormat defaultPage = pj.defaultPage();
			
			// One page format, taken from the first selected card, is used for the whole job.
			PageFormat pf = CardsPrintPanel.getDefaultPage( defaultPage, (CardsNode)cardsList.get( index_list[0] ) );
			
			CardsNode[] card_node_array = new CardsNode[index_list.length];

			for ( int index = 0; index < index_list.length; index++ )
			{
				int index_value = index_list[index];
				
				CardsNode card_node = (CardsNode)cardsList.get( index_value );

				try
				{
					// The chosen size is written into the card objects from cardsList, so it stays
					// on them after the dialog closes.
					card_node.setPaperSize( paper_size );
				}
				catch ( CardsNodeBadPaperException ex )
				{
					// A failure on any card stops the whole job before the print dialog appears.
					// Cards earlier in the loop keep the new size.
					ex.printStackTrace();
					JOptionPane.showMessageDialog( this, ex.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
					repaint();
					return;
				}
				
				// We are just passing the array items in the same order they are in the ArrayList.
				card_node_array[index] = card_node;
			}

			// Cards reach the panel in ascending row order, because getSelectedIndices returns
			// indices in increasing order.
			CardsPrintPanel cv = new CardsPrintPanel( card_node_array );

			pj.setPrintable( cv, pf );
			
			if ( pj.printDialog() )
			{
				try
				{
					pj.print();
				}
				catch ( Exception printException )
				{
					printException.printStackTrace();
					JOptionPane.showMessageDialog( this, printException.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
					repaint();
				}
			}
		}
		else
		{
		
		String card_id_string = jTextField1.getText().trim();
		if ( card_id_string.length() != 0 )
		{
			try
			{
				// Exceptions from this lookup or from setPaperSize land in the catch below and are
				// shown to the user.
				CardsNode card_node = CardsList.getCardsNode( card_id_string );
				// Throws exceptions that we need to deal with:
				card_node.setPaperSize( paper_size );
				// Same search for an enclosing Frame as the multi-card path lacks: if none is
				// found, this path prints nothing and shows no message.
				Container parent = getParent();
				while ( parent != null )
				{
					if ( parent instanceof Frame )
					{
						break;
					}
					parent = parent.getParent();
				}
				if ( parent != null )
				{
					PrinterJob pj = PrinterJob.getPrinterJob();
					PageFormat defaultPage = pj.defaultPage();
					PageFormat pf = CardsPrintPanel.getDefaultPage( defaultPage, card_node );
					// A panel of its own for the typed card, as the multi-card path builds one.
					pj.setPrintable( new CardsPrintPanel( new CardsNode[] { card_node } ), pf );
					if ( pj.printDialog() )
					{
						try
						{
							pj.print();
						}
						catch ( Exception printException )
						{
							printException.printStackTrace();
							JOptionPane.showMessageDialog( this, printException.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
						}
					}
				}
			}
			catch ( Exception ex )
			{
				JOptionPane.showMessageDialog( this, ex.getMessage(), "Print Card Error",  JOptionPane.ERROR_MESSAGE );
				repaint();
			}
		}
		} // multi-select?
	}


	// This button just closes the window.
	void jButton2_actionPerformed( ActionEvent e )
	{
		// Closes through cancel(), the same route as the window's close button, so both ways of
		// leaving share one dispose step.
		cancel();
	}


}   // class CardsPrintDialog extends JDialog
