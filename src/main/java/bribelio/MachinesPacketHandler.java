package bribelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Daemon thread that groups received datagrams by sender address, answers each by packet type, and
 * queues replies for another thread to send. All queues and run state are static, so at most one
 * handler runs at a time, whichever instance started it.
 */
public class MachinesPacketHandler extends Thread
{
	// Acknowledgement types.
	public final static byte ACK_TYPE_NONE				= 0x00;
	public final static byte ACK_TYPE_YES				= 0x01;
	public final static byte ACK_TYPE_NO_CREDIT			= 0x02;
	public final static byte ACK_TYPE_NO_SCAN_AT_LINE	= 0x03;
	public final static byte ACK_TYPE_NEED_ADMIN_SCAN	= 0x04;
	public final static byte ACK_TYPE_TIMEOUT			= 0x05;
	public final static byte ACK_TYPE_BAD_CARD_ID		= 0x06;
	
	public final static byte ACK_TYPE_FIRST 			= ACK_TYPE_NONE;
	public final static byte ACK_TYPE_LAST 				= ACK_TYPE_BAD_CARD_ID;
	
	/**
	 * Indexed directly by ack value, so the order must match the ACK_TYPE constants 0 to 6. A new
	 * ack type needs both a name here and a change to ACK_TYPE_LAST.
	 */
	private final static String ackTypeNames[] = {
				"ACK_TYPE_NONE", "ACK_TYPE_YES", "ACK_TYPE_NO_CREDIT", 
				"ACK_TYPE_NO_SCAN_AT_LINE", "ACK_TYPE_NEED_ADMIN_SCAN", 
				"ACK_TYPE_TIMEOUT", "ACK_TYPE_BAD_CARD_ID"
			};
			
	private static Thread thread = null;
	private static volatile boolean stopRequest = false;
	
	private static String exceptionMessage = null;

	private static Vector receiveVector = null;
	private static Vector receiveVectors = null;
	private static Vector transactionVector = null;
	private static Vector sendVector = null;
	
	public final static int BYTE_ARRAY_LENGTH_MAX = 32;
	
	public MachinesPacketHandler()
	{
		super();
		
		// Must be set before start(), and keeps this thread from holding the JVM open.
		setDaemon(true);		
	} // MachinesPacketHandler.MachinesPacketHandler.
	
	public static boolean isStartable()
	{
		boolean rval = false;
		
		// Mirrors the refusal test in startUp. Keep the two conditions in step.
		if ((MachinesPacketHandler.thread == null || !MachinesPacketHandler.thread.isAlive()) && !MachinesPacketHandler.stopRequest)
		{
			rval = true;
		} // if - the thread hasn't been created or it is not alive and a stop is not requested.
		
		return rval;
	} // MachinesPacketHandler.isStartable.
	
	public boolean startUp()
	{
		boolean rval = false;
		
		// Refused while the stored thread is alive or a stop is still pending (shutDown forgets the
		// thread at once). Thread.start may be called only once per object, so each restart needs a
		// new instance.
		if ((MachinesPacketHandler.thread != null && MachinesPacketHandler.thread.isAlive()) || MachinesPacketHandler.stopRequest)
		{
			System.out.println("MachinesPacketHandler - startUp logic says thread start not allowed.");
		} // if - thread is or may be running.
		else
		{
			System.out.println("MachinesPacketHandler - startUp logic says to start thread.");
			// New vectors replace the old ones, so packets still queued from a previous run,
			// including unsent replies, are discarded.
			MachinesPacketHandler.receiveVector = new Vector();
			MachinesPacketHandler.receiveVectors = new Vector();
			MachinesPacketHandler.transactionVector = new Vector();
			MachinesPacketHandler.sendVector = new Vector();
			MachinesPacketHandler.thread = this;
			MachinesPacketHandler.thread.start();
			
			rval = true;
		} // else - no problems with starting thread.
		
		return rval;
	} // MachinesPacketHandler.startUp.
	
	public void run()
	{
		System.out.println("Started MachinesPacketHandler.run.");
		
		// The flag is read only between passes. An interrupt just ends the sleep early and skips
		// that pass's aging step.
		while(!stopRequest)
		{
			try
			{
				// Process any and all received packets.
				processPackets();
				
				// Sleep for 10 milliseconds
				Thread.sleep(10);
				
				// Age the waiting packets by the time slept.
				addToLifeTimeMs(10);
			} // try - process and sleep.
			catch(InterruptedException ie)
			{
				
			} // catch(InterruptedException) - !FALL THROUGH!
		} // while - we're running.
		
		System.out.println("Stopped MachinesPacketHandler.run.");
		// Clearing the flag on exit is what lets a later startUp pass its check once the old
		// thread has ended.
		stopRequest = false;
	} // MachinesPacketHandler.run.
	
	synchronized public void processPackets()
	{
		// Put received packets into separate vectors for processing on an ip address basis.
		while(MachinesPacketHandler.receiveVector.size() > 0)
		{
			// Declared outside the loop so its final value shows whether a matching address vector
			// was found.
			int i;
			
			// pdn - packet from daemon to node.
			// Get a reference to the machines packet node in the receive vector.
			MachinesPacketNode pdnNode = (MachinesPacketNode) MachinesPacketHandler.receiveVector.elementAt(0);
			// Get a reference to the packet contained in the machines packet node.
			DatagramPacket pdnPacket = pdnNode.getDatagramPacket();
			
			// Get the IP address of the packet node.
			InetAddress pdnAddress = pdnPacket.getAddress();

			try
			{
				// Make sure the IP address belongs to a known machine.
				TournamentsList.getMachinesList().getMachinesNode(pdnAddress.getHostAddress());
				
				// Find the machines receive vector for the ip address.
				for(i = 0; i < MachinesPacketHandler.receiveVectors.size(); i++)
				{
					// Get the machine's node vector from the list vector.
					Vector machineVector = (Vector) MachinesPacketHandler.receiveVectors.elementAt(i);
					
					// Make sure we don't pick up some empty vector.
					if (machineVector.size() > 0)
					{
						// Get a reference to one of the existing machines node in the vector so we can check the ip.
						MachinesPacketNode existingNode = (MachinesPacketNode) machineVector.firstElement();
						// Get a reference to the packet of the node so we can test the IP address.
						DatagramPacket packet = existingNode.getDatagramPacket();
						
						// The same IP address as the packet currently being worked on?
						if (pdnPacket.getAddress().equals(packet.getAddress()))
						{
							// Yes... add the packeet node to the ip entry's vector.
							machineVector.insertElementAt(pdnNode, machineVector.size());
							// Found the ip that we're looking for, we're done looking...
							break;
						} // if - ip addresses were the same.
					} // if - the vector has nodes...
				} // for - all vectors.
				
				// Did we drop out of the loop looking for a vector?
				if (i >= MachinesPacketHandler.receiveVectors.size())
				{
					// Yes... create a new vector and add the ip address to it.
					Vector machineVector = new Vector();
					
					machineVector.add(pdnNode);
					// Appending keeps address vectors, and packets within each, in arrival order.
					MachinesPacketHandler.receiveVectors.insertElementAt(machineVector, MachinesPacketHandler.receiveVectors.size());
				} // if - no vector found for that ip address.
			} // try - attempt to find the machine node.
			catch(MachinesListIpAddressNotFoundException noFoundException)
			{
				
				
			} // catch(MachinesListIpAddressNotFoundException)
			
			// Remove the packet from the main receive vector - it is processed.						
			MachinesPacketHandler.receiveVector.removeElementAt(0);
		} // while - received packets are waiting to be processed.
				
		// Go through the receive vector collections. 
		for(int k = 0; k < MachinesPacketHandler.receiveVectors.size(); k++)
		{
			// Process all the packets in the vector "k".
			processIpPackets((Vector) MachinesPacketHandler.receiveVectors.elementAt(k));
			// Remove any time out packets from the packet vector.
			removeTimedOutPackets((Vector) MachinesPacketHandler.receiveVectors.elementAt(k)); // This must come after the processing.
		} // for - each receive vector for each ip address that has had a packet.
		
		// Get rid of any empty vector entries (we've removed the timed out and processed packets).
		for(int k = 0; k < MachinesPacketHandler.receiveVectors.size();)
		{
			// k advances only when nothing is removed, because removing shifts the next vector
			// into slot k.
			Vector testVector = (Vector) MachinesPacketHandler.receiveVectors.elementAt(k);
			
			if (testVector.size() == 0)
			{
				MachinesPacketHandler.receiveVectors.removeElementAt(k);
			} // if - no more entries for this vector.
			else
			{
				k++;
			} // else - still stuff in the vector.
		} // for - all receive vectors.
	} // MachinesPacketHandler.processPackets.
	
	/**
	 * Drains one address's queue completely: every packet is removed after one attempt, whether it
	 * was answered, dropped as too short or unknown, or failed to parse. Nothing stays queued for
	 * a later pass.
	 */
	synchronized private void processIpPackets(Vector machineVector)
	{
		for(int i = 0; i < machineVector.size();)
		{
			// Get one of the entries for the ip.
			MachinesPacketNode receiveNode = (MachinesPacketNode) machineVector.elementAt(i);
			// Get the packet for the machine node.
			DatagramPacket receivePacket = receiveNode.getDatagramPacket();
			// Set up an input steam for processing the contents of the packet.
			ByteArrayInputStream byteArrayInputStream = 
				new ByteArrayInputStream(receivePacket.getData(), 0, receivePacket.getLength());
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			
			try
			{
				MachinesPacketHeader ourPacketHeader = new MachinesPacketHeader();
				ourPacketHeader.readHeader(receivePacket, dataInputStream);
				// Recorded on the header so the per-type handlers can see which machine sent the
				// request.
				ourPacketHeader.setInetAddress(receivePacket.getAddress());
				
				// A header whose length field is larger than the datagram is treated as part of a
				// multi-datagram message. It is only logged and then dropped, since fragments are
				// never joined.
				if (receivePacket.getLength() >= ourPacketHeader.getPacketLength())
				{
					switch(ourPacketHeader.getPacketType())
					{
						case MachinesPacketHeader.PACKET_TYPE_NOP:
							parseNop(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GAME_OVER:
							parseGameOver(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_CARD_SCAN:
							parseCardScan(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_MAIN_INFO:
							parseGetMainInfo(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_DIVISION_INFO:
							parseGetDivisionInfo(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_DIVISION_PLAYERS:
							parseGetDivisionPlayers(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_PLAYER_DIVISION:
							parseGetPlayerDivision(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_PICTURE_DATA:
							parseGetPictureData(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_GET_PLAYER_INFO:
							parseGetPlayerInfo(receivePacket, ourPacketHeader, dataInputStream);
							break;
						case MachinesPacketHeader.PACKET_TYPE_POWERUP:
							parsePowerUp(receivePacket, ourPacketHeader, dataInputStream);
							break;
						default:
							if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
							{
								System.out.println(new StringBuffer("  # UNKNOWN PACKET TYPE: ").append(ourPacketHeader.getPacketType()).append(
									" ENCOUNTERED, IGNORING.").toString());
								
							} // if - debug level on.
							
							// Throwing sends an unknown type to the catch below, so the packet is
							// dropped without a reply.
							throw new MachinesPacketHeaderBadTypeException(new StringBuffer("Unknown packet type: ").append(ourPacketHeader.getPacketType()).append(
								" encountered.").toString());
					} // switch - on packet type.
				} // if - long enough packet (full datagram packet containing the header is here).
				else
				{
					if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
					{
						System.out.println(new StringBuffer("  # Message spans multiple packets, (packetLength/dataLength): ").append(receivePacket.getLength()).append(
							"/").append(ourPacketHeader.getPacketLength()).toString());
					} // if - debug level on.
				} // else - partial datagram packet (multiple packets).
			} // try - read the header and dispatch the packet.
			catch(MachinesPacketHeaderBadLengthException badLengthException)
			{
			} // catch(MachinesPacketHeaderBadLengthException) - packet is dropped.
			catch(MachinesPacketHeaderBadTypeException badTypeException)
			{
			} // catch(MachinesPacketHeaderBadTypeException) - packet is dropped.
			catch(IOException notReallyPossibleException)
			{
			} // catch(IOException) - packet is dropped.
			
			// The index never advances, so removing element i shifts the next packet into slot i.
			// The loop ends only when the vector is empty.
			machineVector.removeElementAt(i);
		} // for - each of the machine's received packets.
	} // MachinesPacketHandler.processIpPackets.
	
	/************
	 * Process packets into responses here...
	 ************/
	
	// Packet type: 0x00
	synchronized private void parseNop(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		// Counts only the 8-byte header, since a nop reply carries no data.
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseNop");
		} // if - more debug output.
		
		try
		{
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);

			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseNop: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseNop.

	// Packet type: 0x01
	synchronized private void parseGameOver(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGameOver");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGameOver packetGameOver = new MachinesPacketGameOver();
			
			// dataLength is the header's 8 bytes plus the payload and goes into the header's
			// length field. Example: 20 bytes of response data give 28.
			byte responseData[] = packetGameOver.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					// Type 100 marks a reply with no data. If the header rejects the type, the
					// request's own type stays and the reply still goes out as 8 header bytes.
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.

			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGameOver: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGameOver.
	
	// Packet type: 0x02
	synchronized private void parseCardScan(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseCardScan");
		} // if - more debug output.
		
		try
		{
			MachinesPacketCardScan packetCardScan = new MachinesPacketCardScan();
			
			byte responseData[] = packetCardScan.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseCardScan: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseCardScan.
	
	// Packet type: 0x03
	synchronized private void parseGetMainInfo(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetMainInfo");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetMainInfo packetGetMainInfo = new MachinesPacketGetMainInfo();
			
			byte responseData[] = packetGetMainInfo.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch (TournamentsListNameNotFoundException trNotFoundException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetMainInfo: NO CURRENT TOURNAMENT SET.");
			} // if - debug output...
		} // catch (TournamentsListNameNotFoundException) - no info to send to client, nothing to send...			
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetMainInfo: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetMainInfo.
	
	// Packet type: 0x04
	synchronized private void parseGetDivisionInfo(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetDivisionInfo");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetDivisionInfo packetGetDivisionInfo = new MachinesPacketGetDivisionInfo();
			
			byte responseData[] = packetGetDivisionInfo.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetDivisionInfo: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetDivisionInfo.
	
	// Packet type: 0x05
	synchronized private void parseGetDivisionPlayers(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetDivisionPlayers");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetDivisionPlayers packetGetDivisionPlayers = new MachinesPacketGetDivisionPlayers();
			
			byte responseData[] = packetGetDivisionPlayers.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetDivisionPlayers: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetDivisionPlayers.
	
	// Packet type: 0x06
	synchronized private void parseGetPlayerDivision(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetPlayerDivision");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetPlayerDivision packetGetPlayerDivision = new MachinesPacketGetPlayerDivision();
			
			byte responseData[] = packetGetPlayerDivision.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetPlayerDivision: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetPlayerDivision.
	
	// Packet type: 0x07
	synchronized private void parseGetPictureData(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetPictureData");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetPictureData packetGetPictureData = new MachinesPacketGetPictureData();
			
			byte responseData[] = packetGetPictureData.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Header plus the picture data.
				int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH + responseData.length;
				// Fragments are at most 1024 bytes. The header is counted inside the first
				// fragment. Example: 2000 bytes of picture data give dataLength 2008, sent as 8 +
				// 1016 = 1024 bytes, then 984 bytes.
				int DATAGRAM_PACKET_LENGTH_MAX = 1024;
				int bytesWritten = 0;
				int byteArrayIndex = 0;
				
				// Split the response over as many datagram packets as needed.
				while (bytesWritten < dataLength)
				{
					// Create the byte array output stream.
					ByteArrayOutputStream bout = new ByteArrayOutputStream(DATAGRAM_PACKET_LENGTH_MAX);
					// Now, create the data output stream.
					DataOutputStream datout = new DataOutputStream(bout);
					int bytesWrittenThisPacket = 0;
					
					// Build a header for this response.
					MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
							admHeader.getPacketNumber(), dataLength);
					
					// Only the first packet carries the header.
					if (bytesWritten == 0)
					{
						// Counting the header toward both totals keeps the first fragment within
						// 1024 bytes.
						responseHeader.writeHeader(datout);
						bytesWritten += MachinesPacketHeader.PACKET_HEADER_LENGTH;
						bytesWrittenThisPacket += MachinesPacketHeader.PACKET_HEADER_LENGTH;
					} // if - first packet.
					
					// Fill this packet with as much data as fits.
					while (bytesWritten < dataLength && bytesWrittenThisPacket < DATAGRAM_PACKET_LENGTH_MAX)
					{
						datout.writeByte(responseData[byteArrayIndex]);
						bytesWritten++;
						bytesWrittenThisPacket++;
						byteArrayIndex++;
					} // while - room left in this packet.
					
					// Flush/close it.
					datout.close();
					
					// Create the response packet for the sender's address.
					DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
							admDatagramPacket.getAddress(), MachinesServer.PORT);
					
					// Add the response packet to the packet handler's send vector
					addPacketForSend(responsePacket);
				} // while - data left to send.
				
				return;
			} // if - there is response data.
			
			// With no picture data, no reply of any kind is queued, unlike the other handlers,
			// which send a header-only reply typed 100.
			System.out.println("response data reference returned is null.");
		} // try - send the packets.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetPictureData: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetPictureData.
	
	// Packet type: 0x08
	synchronized private void parseGetPlayerInfo(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
		
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parseGetPlayerInfo");
		} // if - more debug output.
		
		try
		{
			MachinesPacketGetPlayerInfo packetGetPlayerInfo = new MachinesPacketGetPlayerInfo();
			
			byte responseData[] = packetGetPlayerInfo.getResponseData(admHeader, admInput);

			// Any response data?
			if (responseData != null)
			{
				// Yes, add the length of the data to the total data length for the packet.
				dataLength += responseData.length;
			} // if - there is response data.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// No data returned in response packet?
			if (responseData == null)
			{
				// Yes, use the no-data response packet type instead.
				try
				{
					responseHeader.setPacketType(MachinesPacketHeader.PACKET_TYPE_BAD_PARAMETER);
				} // try - set header to none instead of the attempted type request.
				catch(MachinesPacketHeaderBadTypeException noIgnoreException)
				{
				} // catch(MachinesPacketHeaderBadTypeException) - !!!FALL THROUGH!!!
			} // if - there is no response data.
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);
			
			if (responseData != null)
			{
				// Write the response data to the output data stream.
				for (int i = 0; i < responseData.length; i++)
				{
					datout.writeByte(responseData[i]);
				} // for - all the data bytes.
			} // if - there was response data.
			
			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parseGetPlayerInfo: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parseGetPlayerInfo.
	
	// Packet type: 0x09
	synchronized private void parsePowerUp(DatagramPacket admDatagramPacket, MachinesPacketHeader admHeader, DataInputStream admInput)
	{
		if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
		{
			System.out.println("** MachinesPacketHandler.parsePowerUp");
		} // if - more debug output.
		
		try
		{
			MachinesPacketPowerUp packetPowerUp = new MachinesPacketPowerUp();
			
			// The response data is not sent back, only the header is.
			packetPowerUp.getResponseData(admHeader, admInput);
			
			int dataLength = MachinesPacketHeader.PACKET_HEADER_LENGTH; // Header only.
			
			// Create the byte array output stream.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(dataLength);
			// Now, create the data output stream.
			DataOutputStream datout = new DataOutputStream(bout);
			
			// Build a header for this response.
			MachinesPacketHeader responseHeader = new MachinesPacketHeader(admHeader.getPacketType(), 
					admHeader.getPacketNumber(), dataLength);
			
			// Write the header to the output data stream.
			responseHeader.writeHeader(datout);

			// Flush/close it.
			datout.close();
			
			// Create the response packet for the sender's address.
			DatagramPacket responsePacket = new DatagramPacket(bout.toByteArray(), bout.size(), 
					admDatagramPacket.getAddress(), MachinesServer.PORT);
			
			// Add the response packet to the packet handler's send vector
			addPacketForSend(responsePacket);				
		} // try - send the packet.
		catch(IOException ioException)
		{
			if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
			{
				System.out.println("  # MachinesPacketHandler.parsePowerUp: GOT IOException.");
			} // if - debug output...
		} // catch(IOException) - couldn't send packet.			
	} // MachinesPacketHandler.parsePowerUp.
	
	synchronized private void removeTimedOutPackets(Vector machineVector)
	{
	} // MachinesPacketHandler.removeTimedOutPackets.
	
	/**
	 * Ages every packet still queued per address by the nominal interval passed in, not by
	 * measured elapsed time.
	 */
	synchronized private void addToLifeTimeMs(int addToMs)
	{
		for(int j = 0; j < MachinesPacketHandler.receiveVectors.size(); j++)
		{
			Vector machineVector = (Vector) MachinesPacketHandler.receiveVectors.elementAt(j);
			
			for(int i = 0; i < machineVector.size(); i++)
			{
				// Get one of the entries for the ip.
				MachinesPacketNode receiveNode = (MachinesPacketNode) machineVector.elementAt(i);
				
				// Add to the life time for the packet.
				receiveNode.addToLifeTimeMs(addToMs);
			} // for - all received packets.
		} // for - all ip addresses.
	} // MachinesPacketHandler.addToLifeTimeMs.

	public static boolean shutDown()
	{
		boolean rval = false;
		
		// Only raises the flag and forgets the thread. It does not wait, so the old loop can run
		// up to one more processing pass and a 10 ms sleep before it sees the flag.
		if (MachinesPacketHandler.thread != null && MachinesPacketHandler.thread.isAlive())
		{
			System.out.println("MachinesPacketHandler - shutDown logic says to shut down thread.");
			MachinesPacketHandler.stopRequest = true;
			MachinesPacketHandler.thread = null;
			
			rval = true;
		} // if - thread is running.
		else
		{
			System.out.println("MachinesPacketHandler - shutDown logic says no thread is running.");
		} // else - a thread was not running.
		
		return rval;
	} // MachinesPacketHandler.shutDown.

	/**
	 * Must not be called before startUp, because the receive vector is created there. Packets are
	 * only queued here and wait for the handler thread's next pass.
	 */
	synchronized public static void addPacketForProc(DatagramPacket proDatagramPacket)
	{
		// Add the packet to the process vector (for a later handling).
		MachinesPacketNode proDatagramPacketNode = new MachinesPacketNode(proDatagramPacket);
		// One Vector call, so the append is atomic against the handler thread's removals.
		MachinesPacketHandler.receiveVector.addElement(proDatagramPacketNode);
	} // MachinesPacketHandler.addPacketForProc.
	
	/**
	 * Appends, so replies are handed out oldest first, and fragments of a picture reply leave in
	 * order.
	 */
	synchronized private static void addPacketForSend(DatagramPacket sendDatagramPacket)
	{
		// Add the packet to the send vector (for a later sending).
		MachinesPacketHandler.sendVector.insertElementAt(sendDatagramPacket, 
				MachinesPacketHandler.sendVector.size());
	} // MachinesPacketHandler.addPacketForSend.
	
	/**
	 * Returns null when nothing is queued or startUp has not run. Passing false peeks at the
	 * oldest reply without removing it, so a caller can retry the same packet.
	 */
	synchronized public static DatagramPacket getPacketForSend(boolean remove)
	{
		DatagramPacket rpacket = null;
		
		if (MachinesPacketHandler.sendVector != null && MachinesPacketHandler.sendVector.size() != 0)
		{
			// OK, got a packet in there, get the reference to it.
			rpacket = (DatagramPacket) MachinesPacketHandler.sendVector.elementAt(0);
			
			// Remove the packet?
			if (remove)
			{
				// Yes, remove it from the vector. (sent or whatever, do something else with it).
				MachinesPacketHandler.sendVector.removeElementAt(0);
			} // if - remove the packet after getting it.
		} // if - there is a vector and it has more than zero entries in it.
		
		return rpacket;		
	} // MachinesPacketHandler.getPacketForSend.
	
	private static void setExceptionMessage(String exceptionMessage)
	{
		MachinesPacketHandler.exceptionMessage = exceptionMessage;
	} // MachinesPacketHandler.setExceptionMessage.

	public static String getAckTypeName(byte ackType)
	{
		String rtname = null;
		
		// Out-of-range values give null rather than an exception. The array lookup depends on
		// ACK_TYPE_FIRST being 0.
		if (ackType >= MachinesPacketHandler.ACK_TYPE_FIRST && ackType <= MachinesPacketHandler.ACK_TYPE_LAST)
		{
			// Get the name of the ack type (in order with the constants above...).
			rtname = MachinesPacketHandler.ackTypeNames[ackType];
		} // if - the ack type is in range.
		
		return rtname;		
	} // MachinesPacketHandler.getAckTypeName.
} // MachinesPacketHandler.
