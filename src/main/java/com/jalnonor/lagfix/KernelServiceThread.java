package com.jalnonor.lagfix;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

final class KernelServiceThread extends Thread {
    final jalnonor owner;
    
    KernelServiceThread(jalnonor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.socket = new Socket();
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", 20397);

        owner.sendResourceText(R.string.pass_init);
        Log.i("jalnonor lagfix", "start ServiceThread");
        
        try {
        	// A failed connect only prints the stack trace. The isConnected check below is what
        	// stops the thread in that case.
        	owner.socket.connect(addr);
        } catch (IOException e) {
        	e.printStackTrace();
        }

        if (!owner.socket.isConnected()) {
			owner.sendResourceInfo(R.string.error_connect);
			return;
		}

        try {
            owner.reader = new BufferedReader(new InputStreamReader(owner.socket.getInputStream()));
            owner.writer = new BufferedWriter(new OutputStreamWriter(owner.socket.getOutputStream()));

    		String msg;

    		// Commands and replies go strictly one for one in this order, so each readLine takes
    		// the answer to the command just sent.
    		owner.sendCommand("JALNONOR_KERNEL");
    		msg = owner.reader.readLine();
    		if (!jalnonor.isOkResponse(msg)) {
    			owner.sendResourceInfo(R.string.error_version);
    			owner.sendInfo(jalnonor.extractMessage(msg));
    	        owner.socket.close();
    			return;
    		}
    		int kernelVersion = Integer.parseInt(jalnonor.extractMessage(msg));
    		// Only builds 2 through 46 inclusive pass. For example, 1 or 47 shows error_version
    		// and ends the thread, while 46 continues.
    		if(kernelVersion < 2 || kernelVersion > 46) {
    			owner.sendResourceInfo(R.string.error_version);
    	        owner.socket.close();
    			return;
    		}
    		// apiLevel gates the optional checks below. Build 5 sends CHECK_LAGFIX,
    		// CHECK_CACHE_LAGFIX and CHECK_SYSTEM_LAGFIX but skips CHECK_ONENAND_MODE and both
    		// version queries, while build 10 or higher sends all of them.
    		owner.apiLevel=kernelVersion;
    		
    		owner.sendText("Jalnonor kernel build " + kernelVersion + ".");
    		owner.sendResourceText(R.string.pass_version);
    		
    		owner.sendCommand("CHECK_LAGFIX");
    		msg = owner.reader.readLine();
    		if (!jalnonor.isOkResponse(msg)) {
    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
    			owner.sendInfo(jalnonor.extractMessage(msg));
    	        owner.socket.close();
    			return;
    		}
    		// A negative status counts as invalid, the same as a rejected reply; zero and above
    		// are kept.
    		owner.lagfixLevel = Integer.parseInt(jalnonor.extractMessage(msg));
    		if (owner.lagfixLevel < 0) {
    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
    	        owner.socket.close();
    			return;
    		}
    		owner.sendText("Lagfixed status = " + owner.lagfixLevel);

    		if (owner.apiLevel >= 4) {
	    		owner.sendCommand("CHECK_CACHE_LAGFIX");
	    		msg = owner.reader.readLine();
	    		if (!jalnonor.isOkResponse(msg)) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    			owner.sendInfo(jalnonor.extractMessage(msg));
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.cacheLagfixed = Integer.parseInt(jalnonor.extractMessage(msg));
	    		if (owner.cacheLagfixed < 0) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.sendText("Cache lagfixed status = " + owner.cacheLagfixed);
    		}
    		
    		if (owner.apiLevel >= 5) {
	    		owner.sendCommand("CHECK_SYSTEM_LAGFIX");
	    		msg = owner.reader.readLine();
	    		// From this step on, the raw reply line is also echoed through sendText before it
	    		// is checked.
	    		owner.sendText(msg);
	    		if (!jalnonor.isOkResponse(msg)) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    			owner.sendInfo(jalnonor.extractMessage(msg));
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.systemLagfixed = Integer.parseInt(jalnonor.extractMessage(msg));
	    		if (owner.systemLagfixed < 0) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.sendText("System lagfixed status = " + owner.systemLagfixed);
    		}
    		
    		if (owner.apiLevel >= 9) {
	    		owner.sendCommand("CHECK_ONENAND_MODE");
	    		msg = owner.reader.readLine();
	    		owner.sendText(msg);
	    		if (!jalnonor.isOkResponse(msg)) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    			owner.sendInfo(jalnonor.extractMessage(msg));
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.onenandMode = Integer.parseInt(jalnonor.extractMessage(msg));
	    		if (owner.onenandMode < 0) {
	    			owner.sendResourceInfo(R.string.error_invalid_lagfix);
	    	        owner.socket.close();
	    			return;
	    		}
	    		owner.sendText("Onenand mode = " + owner.onenandMode);
	    	}
    		// The sub-version and model-name queries are optional. A rejected reply leaves
    		// kernelBuild or deviceModel unchanged, and the handshake carries on.
    		if (owner.apiLevel >= 10) {
	    	    owner.sendCommand("JALNONOR_KERNEL_SUB_VERSION");
	    	    msg = owner.reader.readLine();
	    	    owner.sendText(msg);
	    	    if (jalnonor.isOkResponse(msg)) {
	    	    	owner.kernelBuild = jalnonor.extractMessage(msg);
	    	    	owner.sendText("sub version = " + owner.kernelBuild);
	    	    }
	    	    
	    	    owner.sendCommand("JALNONOR_KERNEL_MODEL_NAME");
	    	    msg = owner.reader.readLine();
	    	    owner.sendText(msg);
	    	    if (jalnonor.isOkResponse(msg)) {
	    	    	owner.deviceModel = jalnonor.extractMessage(msg);
	    	    	owner.sendText("model name = " + owner.deviceModel);
	    	    }
    		}
        } catch (IOException e) {
            // An IOException reports error_init and falls through to the read loop below. Any
            // other exception, such as a non-numeric reply failing parseInt, ends the thread like
            // any other invalid reply.
            owner.sendResourceText(R.string.error_init);
        } catch (Exception e) {
            Log.e("jalnonor lagfix", e.toString());
            owner.sendResourceInfo(R.string.error_init);
            try {
            	owner.socket.close();
            } catch (IOException e1) {
            }
            return;
        }
        
    	// The owner is sent what codes 5 and then 2, in this order, before relaying begins.
    	owner.sendWhat(5);
        owner.sendWhat(2);
        
        // Any exception, or the end of the stream, ends the loop, and the socket is then closed.
        while(owner.running) {
        	try {
        		String msg = owner.reader.readLine();
        		if (msg == null) break;
            	Log.i("jalnonor lagfix", msg);
        		// Each line is passed to the owner as read, and running is checked again before
        		// the next read. A blocking readLine returns only when a line arrives, the stream
        		// ends or the socket fails.
        		owner.sendObject(msg);
        	} catch (Exception e) {
        		Log.e("jalnonor lagfix", e.toString());
        		break;
        	}
        }
        
        try {
        	owner.socket.close(); 
        } catch (Exception e) {
        	Log.e("jalnonor lagfix", e.toString());
        }
        Log.i("jalnonor lagfix", "exit ServiceThread");
        
        // If running is still true here, the loop ended through a null line or an exception rather
        // than through running turning false. In that case the user is told the connection was
        // lost and the owner gets what code 4.
        if(owner.running) {
         	owner.sendInfo(owner.getResources().getString(R.string.lost_connection));
        	owner.sendWhat(4);
        }
    }
}
